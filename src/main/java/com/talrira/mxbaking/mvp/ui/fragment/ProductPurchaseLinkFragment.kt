/*
 * Shows a product's formula as a bottom-sheet list of cards: a title, a banner, a URL, a divider
 * and a description, in that order. initData reads the ProductDetail and a sheet state from the
 * fragment arguments. initView attaches the MultiTypeAdapter to the recycler view, registers a
 * binder for each card type and then fills the list. onStart applies the stored state to the sheet
 * behavior. Every card binder gets this fragment as its listener, so card clicks come back through
 * onCardItemClick.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.dialog.ViewPagerBottomSheetDialogFragment
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonservice.entity.ProductDetail
import com.talrira.log.R
import com.talrira.mxbaking.mvp.ui.binder.ProductPurchaseLinkBannerItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductPurchaseLinkBannerItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductPurchaseLinkDescItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductPurchaseLinkDescItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductPurchaseLinkTitleItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductPurchaseLinkTitleItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductPurchaseLinkUrlItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductPurchaseLinkUrlItemInfoViewBinder
import kotlinx.android.synthetic.main.product_purchase_link_fragment.*

class ProductPurchaseLinkFragment : ViewPagerBottomSheetDialogFragment(), ICardItemClickListener {

    // Set from the "extra_info" argument in initData; when it is absent this stays null and no
    // cards are built.
    private var mLiveProductRes: ProductDetail? = null
    // Sheet state that onStart hands to the behavior; it is 4 when there is no "state" key or no
    // arguments bundle at all.
    private var state = 0

    private var mCardList = ArrayList<Any>()

    // The adapter is built over mCardList, so cards appended to that list appear once
    // notifyDataSetChanged is called.
    private var mMultiTypeAdapter = MultiTypeAdapter(mCardList)


    companion object {

        const val TAG = "ProductPurchaseLinkFragment"

        // The bundle should carry "extra_info" and may carry "state"; a null bundle leaves
        // arguments null, and the sheet then opens empty.
        fun newInstance(bundle: Bundle?): ProductPurchaseLinkFragment {
            val fragment = ProductPurchaseLinkFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setLayoutId(): Int {
        return com.talrira.mxbaking.R.layout.product_purchase_link_fragment
    }

    override fun initData() {
        super.initData()

        mLiveProductRes =arguments?.getParcelable("extra_info")
            // getInt's default covers a missing key, and the elvis covers a null arguments bundle.
            state =arguments?.getInt("state", 4)?:4
    }


    override fun initView() {
        super.initView()
        recycler_view.adapter = mMultiTypeAdapter
        recycler_view.layoutManager = LinearLayoutManager(recycler_view.context)
        // Binders are registered before the list is filled, so every card type already has a
        // binder when the adapter binds its rows.
        registerCardBinder()
        assembleCardList()
    }

    private fun registerCardBinder() {
        mMultiTypeAdapter.register(ProductPurchaseLinkTitleItemInfo::class.java,
                ProductPurchaseLinkTitleItemInfoViewBinder(this)
        )
        mMultiTypeAdapter.register(
            ProductPurchaseLinkBannerItemInfo::class.java,
                ProductPurchaseLinkBannerItemInfoViewBinder(this)
        )
        mMultiTypeAdapter.register(
            ProductPurchaseLinkUrlItemInfo::class.java,
                ProductPurchaseLinkUrlItemInfoViewBinder(this)
        )
        mMultiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder())

        mMultiTypeAdapter.register(
            ProductPurchaseLinkDescItemInfo::class.java,
                ProductPurchaseLinkDescItemInfoViewBinder(this)
        )
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the sheet goes back to the stored state each time; when
        // behavior is null, nothing is set.
        this.behavior?.state = state
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        // Only code 5003 is handled, and it dismisses the sheet with state loss allowed; every
        // other code is ignored.
        when (which) {
            5003 -> dismissAllowingStateLoss()
        }
    }

    // Appends to mCardList without clearing it, so it relies on being called once, from initView.
    private fun assembleCardList() {
        mLiveProductRes?.apply {
            val productFormula = mLiveProductRes?.product_formula
            // Nothing is added and the adapter is not notified when either the detail or its
            // product_formula is null.
            productFormula?.apply {
                // All five cards are built from the same formula object, and the order of the adds
                // is the order on screen.
                mCardList.add(ProductPurchaseLinkTitleItemInfo(this))
                mCardList.add(ProductPurchaseLinkBannerItemInfo(this))
                mCardList.add(ProductPurchaseLinkUrlItemInfo(this))

                mCardList.add(
                        CardDividerItemInfo(1f, R.color.c_eeeeee, marginLeft = 17f, marginRight = 17f))
                mCardList.add(ProductPurchaseLinkDescItemInfo(this))
                mMultiTypeAdapter.notifyDataSetChanged()
            }

        }
    }
}
