/*
 * Carries an optional formula and optional description text for one row.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.ProductFormula

data class ProductPurchaseLinkDescItemInfo(
    val productFormula: ProductFormula? = null,
    val desc: String? = null
)
