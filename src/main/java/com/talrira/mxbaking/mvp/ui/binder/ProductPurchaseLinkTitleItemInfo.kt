/*
 * Holds an optional formula and title for the title card binder; both default to null.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.ProductFormula

data class ProductPurchaseLinkTitleItemInfo(
 val productFormula: ProductFormula? = null,
 val title: String? = null
)
