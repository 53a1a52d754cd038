/*
 * Holds the text for one formula detail row, plus flags for hiding its divider and bolding its
 * name.
 */
package com.talrira.mxbaking.mvp.ui.binder

class ProductFormulaDetailSubItemInfo(var name: String,
                                      var numberStr: String,
                                      var isLast: Boolean = false,
                                      var isTitleBold: Boolean = false) {

}
