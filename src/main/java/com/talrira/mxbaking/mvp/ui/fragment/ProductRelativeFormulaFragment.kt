/*
 * Adds a selector of related formulas on top of the formula card list. loadData takes
 * relative_formulas from the product detail. registerCardBinder adds the binder for the group
 * card. assembleCardList rebuilds the list as the group card followed by the cards of the selected
 * formula. A click with code 4006 stores the clicked position as the selected index and rebuilds
 * the whole list.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle

import com.talrira.commonservice.entity.ProductFormula
import com.talrira.mxbaking.mvp.ui.binder.ProductRelativeGroupItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductRelativeGroupItemInfoViewBinder

class ProductRelativeFormulaFragment : ProductFormulaFragment() {

    private var mRelativeFormulas: List<ProductFormula>? = null
    /**
     * Index into mRelativeFormulas. If it is out of range, getOrNull returns null and only the
     * group card is shown.
     */
    private var mSelectedIndex = 0

    companion object {

        private const val TAG = "ProductRelativeFormulaFragment"

        fun newInstance(bundle: Bundle?): ProductRelativeFormulaFragment {
            val fragment = ProductRelativeFormulaFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        // The base handling runs first, so codes the parent reacts to keep working here.
        super.onCardItemClick(position, which, *arg)
        when (which) {
            4006 -> run {
                mSelectedIndex = position
                assembleCardList()
            }
        }
    }

    override fun assembleCardList() {
        // Clearing first makes each rebuild replace the cards rather than append to them.
        mCardList.clear()
        mRelativeFormulas?.let {
            mCardList.add(ProductRelativeGroupItemInfo(it, mSelectedIndex))
        }
        mRelativeFormulas?.getOrNull(mSelectedIndex)?.let {
            // For products of type 1, every formula detail takes the formula's product amount
            if (mLiveProductRes?.type ==1 ){
                // This writes into the formula objects shared with mLiveProductRes, so the copied
                // amounts remain in place across later rebuilds.
                it.formulas?.forEach { d ->
                    d.product_amount = it.product_amount
                }
            }

            // The selected formula is rendered together with the detail's aspect_images and tools,
            // and either of those may be null.
            assembleFormula(it, mLiveProductRes?.aspect_images, mLiveProductRes?.tools)
        }
        mMultiTypeAdapter.notifyDataSetChanged()
    }

    override fun loadData() {
        super.loadData()
        mRelativeFormulas = mLiveProductRes?.relative_formulas
    }

    override fun registerCardBinder() {
        super.registerCardBinder()
        mMultiTypeAdapter.register(
            ProductRelativeGroupItemInfo::class.java,
                ProductRelativeGroupItemInfoViewBinder(this)
        )
    }
}
