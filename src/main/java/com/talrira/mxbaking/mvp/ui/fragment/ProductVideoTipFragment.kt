/*
 * Shows a product's video tips as a two-column grid. loadData reads the product from the
 * "extra_info" argument, and assembleCardList, run after the view is created, adds each
 * AspectMedia tip as a card drawn by ProductTipItemInfoViewBinder.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.talrira.commonres.ui.BaseLocalListFragment
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.entity.ProductDetail
import com.talrira.mxbaking.mvp.ui.binder.ProductTipItemInfoViewBinder

/**
 * 小贴士-视频片段
 *
 */
class ProductVideoTipFragment : BaseLocalListFragment() {

    private var mLiveProductRes: ProductDetail? = null

    /**
     * Kept in step with mCardList, holding the same tips each time the list is rebuilt.
     */
    private var mList: MutableList<AspectMedia> = ArrayList<AspectMedia>()

    override fun getContentViewId(): Int = com.talrira.mxbaking.R.layout.fragment_product_video_tip

    override fun initView(view: View) {
        super.initView(view)

        mTitleBar?.visibility = View.GONE

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        assembleCardList()
    }

    override fun initRecyclerView() {
        mRecyclerView?.run {
            // View.setPadding takes pixels, so these insets do not scale with screen density.
            setPadding(11, 15, 11, 40)
            adapter = mMultiTypeAdapter
            layoutManager = GridLayoutManager(context, 2)
        }
    }

    override fun loadData() {
        mLiveProductRes = arguments?.getParcelable("extra_info")
    }

    override fun registerCardBinder() {
        super.registerCardBinder()
        mMultiTypeAdapter?.register(AspectMedia::class.java, ProductTipItemInfoViewBinder())
    }

    override fun assembleCardList() {
        mCardList.clear()
        mList.clear()
        // A missing product or null tips leaves both lists empty, and the adapter is still
        // refreshed.
        mLiveProductRes?.let {
            it.tips?.let { tips ->
                mList.addAll(tips)
                mCardList.addAll(tips)
            }
        }

        mMultiTypeAdapter?.notifyDataSetChanged()
    }

    companion object {
        private const val TAG = "ProductVideoTipFragment"

        /**
         * The bundle becomes the arguments, so it should carry the product under "extra_info" for
         * loadData to find.
         */
        fun newInstance(bundle: Bundle?): ProductVideoTipFragment {
            val instance = ProductVideoTipFragment()
            instance.arguments = bundle
            return instance
        }
    }
}
