/*
 * Holds an optional formula and banner card for the URL card binder; both default to null.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.ProductFormula

data class ProductPurchaseLinkUrlItemInfo(
 val productFormula: ProductFormula? = null,
 val bannerCard: VipBannerCard? = null
)
