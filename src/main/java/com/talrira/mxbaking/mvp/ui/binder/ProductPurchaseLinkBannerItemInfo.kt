/*
 * Carries an optional formula and optional banner card for one banner row.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.ProductFormula

data class ProductPurchaseLinkBannerItemInfo(
    val productFormula: ProductFormula? = null,
    val bannerCard: VipBannerCard? = null
)
