/*
 * Shows the tools a product needs as a list of cards, one per tool, and exports a formula poster.
 * The arguments supply the product, cover and lesson id. Export runs in two steps: Glide first
 * downloads the cover as a file, then ExportImageListener calls exportImage, which renders and
 * saves the poster. The latest bottom-sheet state from the event bus is kept and forwarded when
 * the purchase-link sheet opens.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.talrira.commonres.ui.BaseLocalListFragment
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.FormulaTool
import com.talrira.commonservice.entity.ProductDetail
import com.talrira.commonservice.entity.ProductFormula
import com.talrira.commonservice.entity.event.BottomSheetBehaviorStateEvt
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.PosterPresenter
import com.talrira.mxbaking.mvp.ui.binder.ProductToolsNeededItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductToolsNeededItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.view.ProductFormulaImageView
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 制作器皿
 *
 */
class ProductToolsFragment : BaseLocalListFragment() {
    private var mLiveProductRes:ProductDetail? = null
    private var mLessonCover: String? = ""
    private var mLessonId: Long  = 0L
    /**
     * Each BottomSheetBehaviorStateEvt replaces this value, which is passed to the purchase-link
     * sheet under "state"; it stays 4 until an event arrives.
     */
    private var state: Int = 4

    override fun getContentViewId(): Int = R.layout.fragment_product_tools

    override fun useEventBus(): Boolean = true

    override fun initListener() {
        super.initListener()
        val exportView = view?.findViewById<View>(R.id.tv_export)!!
        exportView.setOnThrottleClickListener {
            // Without a product there is nothing to export, so the click is ignored and no loading
            // dialog is shown.
            val info = mLiveProductRes ?: return@setOnThrottleClickListener
            showOperateLoadingDialog()
            // download the cover to a file, then render the formula image with it
            Glide.with(this).asFile().load(mLessonCover)
                    .listener(ExportImageListener(this, info))
                    .submit()
        }
    }

    /**
     * ExportImageListener calls this once the cover is on disk; if resource is null, a null cover
     * path goes to bindData. The loading dialog opened by the click is closed in the poster
     * callback, where a blank path counts as failure.
     */
    internal fun exportImage(info: ProductDetail, resource: File?) {
        val context = requireContext()
        val posterView = ProductFormulaImageView(context)
                .bindData(info.product_formula, info.tools, resource?.absolutePath, mLessonId)
        PosterPresenter.getPoster(posterView, posterView.getFileName(), false) { path, bitmap ->
            dismissOperateLoadingDialog()
            if (path.isNullOrBlank()) ToastUtils.showWarning("导出失败，请稍后重试！") else ToastUtils.showSuccess("图片保存至相册")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfo(event: BottomSheetBehaviorStateEvt) {
        state = event.state
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        assembleCardList()
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        super.onCardItemClick(position, which, *arg)
        // Only action code 5002 opens the purchase-link sheet, which gets the same product and the
        // last bottom-sheet state.
        if (which == 5002) {
            val extras = Bundle()
            extras.putParcelable("extra_info", mLiveProductRes)
            extras.putInt("state", state)
            ProductPurchaseLinkFragment.newInstance(extras).show(childFragmentManager, "ProductPurchaseLinkFragment")
        }
    }

    override fun loadData() {
        mLiveProductRes = arguments?.getParcelable("extra_info")
        mLessonCover = arguments?.getString("extra_cover")
        // Bundle.getLong gives 0 when the key is absent, and the elvis covers missing arguments,
        // so the id is 0 in both cases.
        mLessonId = arguments?.getLong("extra_id") ?: 0L
    }

    override fun initView(view: View) {
        super.initView(view)

        mTitleBar?.visibility = View.GONE
    }

    private fun assembleFormula(formula:ProductFormula, tools: List<FormulaTool>?) {
        if(!tools.isNullOrEmpty()) {
            tools.forEach { mCardList.add(ProductToolsNeededItemInfo(formula, it)) }
        }
    }

    override fun assembleCardList() {
        mCardList.clear()
        mLiveProductRes?.let {
            it.product_formula?.let { formula ->
                if (mLiveProductRes?.type == 1) {
                    formula.formulas?.forEach { detail ->
                        detail.product_amount = formula.product_amount
                    }
                }

                // Each tool becomes its own card sharing the same formula; with no formula or no
                // tools the list ends up empty but the adapter is still refreshed.
                assembleFormula(formula, mLiveProductRes?.tools)
            }
        }

        mMultiTypeAdapter?.notifyDataSetChanged()
    }

    override fun registerCardBinder() {
        super.registerCardBinder()
        mMultiTypeAdapter?.register(ProductToolsNeededItemInfo::class.java, ProductToolsNeededItemInfoViewBinder(this)) //制作器皿
    }

    companion object {
    }
}
