/*
 * A bottom-sheet dialog that hosts one product-detail page. initData builds a bundle from the
 * product, cover and id, picks the page fragment that matches the card type and stores it in page.
 * initView then commits that page into fl_product_detail. Call initData before showing the dialog;
 * otherwise page is null and the container stays empty.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.talrira.commonres.dialog.ViewPagerBottomSheetDialogFragment
import com.talrira.commonservice.entity.ProductDetail
import com.talrira.mxbaking.R
import com.talrira.mxbaking.stream.product.binder.ProductHoriBarCard

/**
 * 产品详情弹框：按详情卡片的类型（ProductHoriBarCard.TYPE_*）展示配方、分步、技巧、成图、食材或工具页。
 */
class ProductDetailDialogFragmentV2 : ViewPagerBottomSheetDialogFragment() {

    private var page: Fragment? = null

    companion object {
        fun newInstance() = ProductDetailDialogFragmentV2()
    }

    /** Null when the card type has no page of its own. */
    fun initData(product: ProductDetail, type: Int, cover: String?, id: Long): ProductDetailDialogFragmentV2? {
        // Every page receives the same three extras: extra_info, extra_cover and extra_id.
        val bundle = Bundle().apply {
            putParcelable("extra_info", product)
            putString("extra_cover", cover)
            putLong("extra_id", id)
        }
        page = when (type) {
            ProductHoriBarCard.TYPE_FORMULA -> ProductFormulaFragment.newInstance(bundle)
            ProductHoriBarCard.TYPE_STRETCH_FORMULA -> ProductRelativeFormulaFragment.newInstance(bundle)
            ProductHoriBarCard.TYPE_STEPS -> ProductStepFragment.newInstance(bundle)
            ProductHoriBarCard.TYPE_TIPS -> ProductVideoTipFragment.newInstance(bundle)
            ProductHoriBarCard.TYPE_FINISH -> ProductFinishImagesFragment.newInstance(bundle)
            ProductHoriBarCard.TYPE_FOODS -> ProductFoodsFragment().apply { arguments = bundle }
            ProductHoriBarCard.TYPE_TOOLS -> ProductToolsFragment().apply { arguments = bundle }
            else -> return null
        }
        return this
    }

    override fun setLayoutId(): Int = R.layout.dialog_product_detail_v2

    override fun initView() {
        // The page goes into the child fragment manager, so it lives and is destroyed with the
        // dialog.
        page?.let { childFragmentManager.beginTransaction().replace(R.id.fl_product_detail, it).commit() }
    }
}
