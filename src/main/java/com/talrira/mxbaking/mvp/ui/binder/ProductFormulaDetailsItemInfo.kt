/*
 * Wraps one formula detail for a list item, with a flag that defaults to true.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.FormulaDetail

class ProductFormulaDetailsItemInfo(var detail: FormulaDetail,
                                    var inpendent: Boolean = true) {

}
