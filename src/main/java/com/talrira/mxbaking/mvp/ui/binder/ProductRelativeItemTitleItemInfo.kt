/*
 * A list item pairing a product formula with a selection flag.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.ProductFormula

data class ProductRelativeItemTitleItemInfo (
        val info: ProductFormula,
        var selected: Boolean = false
)
