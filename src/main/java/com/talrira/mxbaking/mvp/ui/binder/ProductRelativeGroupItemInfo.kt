/*
 * One row of related formulas; selectedPos is the index to highlight and can be changed in place.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.ProductFormula

data class ProductRelativeGroupItemInfo(
 val relativeFormulas: List<ProductFormula>,
 var selectedPos: Int
)
