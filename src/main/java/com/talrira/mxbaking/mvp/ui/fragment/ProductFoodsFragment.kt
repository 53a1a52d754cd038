/*
 * Lists the materials a product needs, built from a ProductDetail passed in the fragment
 * arguments, and exports its formula as an image. loadData reads the arguments, and onViewCreated
 * then calls assembleCardList, which fills mCardList with one card per material and refreshes the
 * adapter. The export button fetches the cover through Glide as a file, draws a
 * ProductFormulaImageView and hands it to PosterPresenter.getPoster. Bottom sheet states arriving
 * over EventBus are stored and passed on when a card opens the purchase link sheet.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.talrira.commonres.ui.BaseLocalListFragment
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.FormulaMaterial
import com.talrira.commonservice.entity.ProductDetail
import com.talrira.commonservice.entity.ProductFormula
import com.talrira.commonservice.entity.event.BottomSheetBehaviorStateEvt
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.PosterPresenter
import com.talrira.mxbaking.mvp.ui.binder.ProductFoodsNeededItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductFoodsNeededItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.view.ProductFormulaImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * 描述：商品原料
 */
class ProductFoodsFragment : BaseLocalListFragment() {

    private var mLiveProductRes: ProductDetail? = null
    /**
     * Starts at 4 and is replaced by every BottomSheetBehaviorStateEvt. It is only read when it is
     * forwarded to ProductPurchaseLinkFragment.
     */
    private var state = 4
    override fun getContentViewId(): Int {
        return R.layout.fragmet_product_foods
    }

    override fun initView(view: View) {
        super.initView(view)
        mTitleBar?.visibility = View.GONE
    }

    private var mLessonCover: String? = ""

    private var mLessonId: Long = 0


    override fun initListener() {
        super.initListener()

        val exportTv = view?.findViewById<View>(R.id.tv_export)!!
        exportTv.setOnThrottleClickListener {
            // With no product detail loaded, a click does nothing and no loading dialog appears.
            val info = mLiveProductRes ?: return@setOnThrottleClickListener

            showOperateLoadingDialog()
            // The loading dialog opened above is closed either in onLoadFailed or in the poster
            // callback, never in onResourceReady itself.
            Glide.with(this).asFile().load(mLessonCover)
                .addListener(object : RequestListener<File> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<File>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        dismissOperateLoadingDialog()
                        ToastUtils.showError("导出失败，请稍后再试！")
                        // Returning true marks the failure as handled by this listener.
                        return true
                    }

                    override fun onResourceReady(
                        resource: File?,
                        model: Any?,
                        target: Target<File>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The resource can be null here, in which case bindData receives a null
                        // cover path.
                        exportImage(info, resource)
                        return true
                    }
                }).submit()

        }
    }

    /**
     * Builds the poster view from the formula, tools, cover path and mLessonId, then lets
     * PosterPresenter render and save it. The callback's path decides the outcome.
     */
    private fun exportImage(info: ProductDetail, resource: File?) {
        val context = requireContext()
        val view = ProductFormulaImageView(context)
            .bindData(info.product_formula, info.tools, resource?.absolutePath, mLessonId)

        PosterPresenter.getPoster(
            view,
            view.getFileName(),
            false
        ) { path, _ ->
            dismissOperateLoadingDialog()
            // A null or blank path counts as a failed export.
            if (path.isNullOrBlank()) {
                ToastUtils.showWarning("导出失败，请稍后重试！")
                return@getPoster
            }
            ToastUtils.showSuccess("图片保存至相册")
        }
    }

    override fun loadData() {
        mLiveProductRes = arguments?.getParcelable("extra_info")
        mLessonCover = arguments?.getString("extra_cover")
        // Missing arguments fall back to 0 through the elvis operator, and getLong also returns 0
        // for an absent key.
        mLessonId = arguments?.getLong("extra_id") ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no product detail, assembleCardList only clears the list and notifies the adapter,
        // so the list stays empty.
        assembleCardList()
    }

    override fun registerCardBinder() {
        super.registerCardBinder()
        mMultiTypeAdapter.register(
            ProductFoodsNeededItemInfo::class.java,
            ProductFoodsNeededItemInfoViewBinder(this)
        )
    }

    override fun assembleCardList() {
        mCardList.clear()
        val mLiveProduct = this.mLiveProductRes

        mLiveProduct?.let {

            val formula = mLiveProduct.product_formula
            if (formula != null) {

                // For type 1 products, each sub formula is given the parent formula's
                // product_amount before its cards are built.
                if (mLiveProductRes?.type == 1) {
                    formula.formulas?.forEach {
                        it.product_amount = formula.product_amount
                    }
                }

                assembleFormula(formula)
            }
        }

        mMultiTypeAdapter.notifyDataSetChanged()
    }

    private fun assembleFormula(formula: ProductFormula) {
        val formulas = formula.formulas

        // A null or empty formula list adds no cards.
        if (formulas.isNullOrEmpty()) {
            return
        }

        // A single formula adds its own materials; two or more formulas produce the merged
        // material list.
        if (formulas.size <= 1) {
            formulas[0].materials?.forEach { material ->
                mCardList.add(ProductFoodsNeededItemInfo(formula, material))
            }
        } else {
            //多个配方，显示汇总
            val materials = ArrayList<FormulaMaterial>()
            formulas.forEach {
                val list = it.materials ?: return@forEach
                materials.addAll(list)
            }
            val filterSet = HashSet<String?>()
            // HashSet.add returns false for a name it already holds, so only the first material
            // with each cn_name is kept and later amounts are not added to it. For example,
            // formulas [flour, sugar] and [flour, butter] give flour, sugar, butter, with flour
            // taken from the first formula.
            val filter = materials.filter { filterSet.add(it.cn_name) }
            filter.forEach { material ->
                mCardList.add(ProductFoodsNeededItemInfo(formula, material))
            }
        }

    }


    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfo(event: BottomSheetBehaviorStateEvt) {
        // Delivered on the main thread, so this write happens on the same thread as the click
        // handler that reads it.
        state = event.state
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        super.onCardItemClick(position, which, *arg)
        // The item binder reports 5001 to open the purchase link sheet, passing the product and
        // the last bottom sheet state.
        if (which == 5001) {
            val bundle = Bundle()
            bundle.putParcelable("extra_info", mLiveProductRes)
            bundle.putInt("state", state)
            ProductPurchaseLinkFragment.newInstance(bundle)
                .show(childFragmentManager, "ProductPurchaseLinkFragment")

        }
    }

    companion object
}
