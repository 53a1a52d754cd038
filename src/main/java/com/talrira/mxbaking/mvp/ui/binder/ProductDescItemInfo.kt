/*
 * Item model for one product description card: the product formula, plus optional text with its
 * color and size.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.ProductFormula
import com.talrira.log.R

data class ProductDescItemInfo(
    val productFormula: ProductFormula,
    val desc: String?,
    var colorRes: Int = R.color.text_color_666666,
    var textSize: Float = 14f,
)
