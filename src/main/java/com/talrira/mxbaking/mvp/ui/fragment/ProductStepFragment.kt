/*
 * Lists a product's formula images, its making steps and its state images as cards in a local list
 * fragment. loadData reads the detail from the "extra_info" argument and appends its steps to
 * mSteps. registerCardBinder adds one binder per card type on top of the base binders.
 * onViewCreated builds the list once the view exists. Each section is added only when its data is
 * non-empty, and transparent or tinted dividers space the sections apart.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View

import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.ui.BaseLocalListFragment
import com.talrira.commonservice.entity.ProductDetail
import com.talrira.commonservice.entity.ProductStep
import com.talrira.log.R
import com.talrira.mxbaking.mvp.ui.binder.ClassDetailDialogSubTitleInfo
import com.talrira.mxbaking.mvp.ui.binder.ClassDetailDialogSubTitleInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductImageViewItem
import com.talrira.mxbaking.mvp.ui.binder.ProductImageViewItemViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductStepContentItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductStepContentItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductStepNavItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductStepNavItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductStepStatusImgItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductStepStatusImgItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductStepTitleItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductStepTitleItemInfoViewBinder

class ProductStepFragment : BaseLocalListFragment() {

    override fun getContentViewId(): Int = com.talrira.mxbaking.R.layout.product_step_fragment

    /**
     * Set during each rebuild to the list size right after the steps title is added, so it indexes
     * the divider that follows that title. For example, with formula images present it is 6: four
     * image-section cards, then a spacer and the title. Without formula images it is 2.
     */
    private var anchorPosition = 0
    /**
     * Holds the first argument of the last click with code 2; a missing or non-Int argument leaves
     * it unchanged.
     */
    private var mCurrentSelected = 0
    private var mLiveProductRes: ProductDetail? = null

    /**
     * loadData appends to this list and never clears it.
     */
    private var mSteps: MutableList<ProductStep> = arrayListOf()

    companion object {

        private const val TAG = "ProductStepFragment"

        fun newInstance(bundle: Bundle?): ProductStepFragment {
            val fragment = ProductStepFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun loadData() {
        mLiveProductRes = arguments?.getParcelable<ProductDetail>("extra_info")
        mLiveProductRes?.steps?.let { steps ->
            mSteps.addAll(steps)
        }
    }

    override fun registerCardBinder() {
        super.registerCardBinder()
        mMultiTypeAdapter.register(
            ProductStepTitleItemInfo::class.java,
                ProductStepTitleItemInfoViewBinder()
        )
        mMultiTypeAdapter.register(
            ProductStepContentItemInfo::class.java,
                ProductStepContentItemInfoViewBinder()
        )
        mMultiTypeAdapter.register(
            ClassDetailDialogSubTitleInfo::class.java,
                ClassDetailDialogSubTitleInfoViewBinder()
        )
        mMultiTypeAdapter.register(
            ProductStepNavItemInfo::class.java,
                ProductStepNavItemInfoViewBinder(this)
        )
        mMultiTypeAdapter.register(
            ProductStepStatusImgItemInfo::class.java,
                ProductStepStatusImgItemInfoViewBinder()
        )
        mMultiTypeAdapter.register(
            ProductImageViewItem::class.java,
                ProductImageViewItemViewBinder()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        assembleCardList()
    }

    override fun assembleCardList() {
        mCardList.clear()
        mLiveProductRes?.let {
            // takeIf turns an empty list into null, so a null or empty formula_images adds no
            // section at all.
            it.formula_images?.takeIf { imgList ->
                imgList.isNotEmpty()
            }?.let {
                mCardList.add(ClassDetailDialogSubTitleInfo("公式图"))
                mCardList.add(ProductImageViewItem(it))
                mCardList.add(CardDividerItemInfo(20f, R.color.transparent))
                mCardList.add(CardDividerItemInfo(8f, R.color.c_f8f8f8))

            }

        }

        // The steps section opens with four cards: a spacer, the title, a thin transparent divider
        // and another spacer.
        if (mSteps.isNotEmpty()) {
            mCardList.add(
                    CardDividerItemInfo(20f, R.color.transparent))
            mCardList.add(ProductStepTitleItemInfo("制作步骤"))
            anchorPosition = mCardList.size
            mCardList.add(
                    CardDividerItemInfo(.5f, R.color.transparent))
            mCardList.add(
                    CardDividerItemInfo(20f, R.color.transparent))
            // Each step adds a grey hairline, then one content card per detail entry carrying the
            // step name, the entry index and the step index, then a spacer. A step with null
            // detail still gets both dividers. For example, two steps with 3 and 1 entries add 4 +
            // 2 + 2 = 8 cards.
            for ((index, item) in mSteps.withIndex()) {
                mCardList.add(
                        CardDividerItemInfo(.5f, R.color.c_eeeeee))
                item.detail?.let {
                    for ((index2, step) in it.withIndex()) {
                        mCardList.add(ProductStepContentItemInfo(item.name, step, index2, index))
                    }
                }
                mCardList.add(
                        CardDividerItemInfo(20f, R.color.transparent))
            }
        }

        mLiveProductRes?.let {
            // The state-image section comes last and is skipped when state_images is null or
            // empty.
            it.state_images?.takeIf { imgList ->
                imgList.isNotEmpty()
            }?.let {
                mCardList.add(CardDividerItemInfo(20f, R.color.transparent))
                mCardList.add(CardDividerItemInfo(8f, R.color.c_f8f8f8))
                mCardList.add(ClassDetailDialogSubTitleInfo("状态图"))

                mCardList.add(ProductStepStatusImgItemInfo(it))
            }

        }

        // A single notify is issued after the whole rebuild rather than one per added card.
        mMultiTypeAdapter.notifyDataSetChanged()
    }

    override fun initListener() {
        super.initListener()
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        super.onCardItemClick(position, which, *arg)
        when (which) {
            2 -> {
                // The safe cast yields null when the first argument is missing or is not an Int.
                val integer = arg.firstOrNull() as? Int
                integer?.let {
                    mCurrentSelected = it
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
