/*
 * Renders a post's images as a grid nested inside one list row. Each ViewHolder owns its own
 * adapter, grid layout manager and divider, and it registers the single-image binder with itself
 * as the click listener. bindView sizes the grid, refills the image list and routes a row click to
 * the outer listener. A tap on one image comes back to the holder's onCardItemClick, which opens
 * the preview over that same list.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.view.decoration.DividerGridItemDecoration
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.router.jumpThumbPreviewActivity
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.R
import com.talrira.commonsdk.image.buildProcessUrl
/**
 * <pre>
 *     desc   多图
 * </pre>
 */
class HwMoreImgItemInfoViewBinder(val mListener: ICardItemClickListener) :
        ItemViewBinder<HwMoreImgItemInfo, HwMoreImgItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: HwMoreImgItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_hw_more_imgs, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ICardItemClickListener {

        companion object {
            /**
             * Each size is converted to pixels once, on first use, and shared by every holder.
             */
            private val dp17 by lazy {
                SizeUtils.dp2px(17.toFloat())
            }

            private val dp49 by lazy {
                SizeUtils.dp2px(49.toFloat())
            }
        }

        /**
         * This is the nested adapter's backing list: bindView clears and refills it, and
         * onCardItemClick hands it to the preview, so both work on the images of the last bound
         * item.
         */
        private val mCardList = mutableListOf<WrapperImageModel>()
        private val mMultiTypeAdapter = MultiTypeAdapter(mCardList)
        private var mSpanCount = 3
        private var mDividerGridItemDecoration = DividerGridItemDecoration(dpToPx(7), mSpanCount)
        private var mGridLayoutManager: GridLayoutManager

        init {
            mMultiTypeAdapter.register(WrapperImageModel::class.java, HwSingleImageInCardItemInfoViewBinder(this@ViewHolder))
            // The layout manager is attached to the grid only in bindView, so the nested grid has
            // none until the first bind.
            mGridLayoutManager = GridLayoutManager(itemView.context, mSpanCount)
            itemView.findViewById<RecyclerView>(R.id.recycler_view)?.let {
                it.adapter = mMultiTypeAdapter
                it.addItemDecoration(mDividerGridItemDecoration)
            }
        }

        fun bindView(item: HwMoreImgItemInfo, listener: ICardItemClickListener) {
            val imgs = item.imgs ?: return
            // Two images use two columns so they fill the row, and any other count uses three; for
            // example, 4 images give rows of 3 and 1.
            mSpanCount = if (imgs.size == 2) 2 else 3
            mGridLayoutManager.spanCount = mSpanCount
            // The divider is given the same column count as the layout manager so its spacing
            // follows the current grid.
            mDividerGridItemDecoration.setmGridSize(mSpanCount)
            itemView.apply {
                if (item.consult) {
                    // Consult rows are indented further on the left (49dp) than normal rows
                    // (17dp); both have 17dp on the right.
                    setPadding(dp49, 0, dp17, 0)
                } else {
                    setPadding(dp17, 0, dp17, 0)
                }
                val recycler_view = findViewById<RecyclerView>(R.id.recycler_view)
                recycler_view.layoutManager = mGridLayoutManager
                findViewById<RecyclerView>(R.id.recycler_view).requestLayout()
            }
            mCardList.clear()
            imgs.forEach {
                // The item's own model objects are modified, not copies, so thumbUrl is written
                // onto the post's images; each thumbnail is requested at size 360.
                val changeModel: WrapperImageModel = it
                changeModel.thumbUrl = buildProcessUrl(changeModel.image_url, 360)
                mCardList.add(changeModel)
            }
            mMultiTypeAdapter.notifyDataSetChanged()

            // action 2: item click
            itemView.setOnThrottleClickListener {
                // A click on the row itself reports action 2 with the whole post to the outer
                // listener, not with a single image.
                listener.onCardItemClick(
                        adapterPosition,
                        2,
                        item.info
                )
            }
        }

        override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
            // Only action 2, sent by each image cell, is handled; position is the cell's index in
            // mCardList, and the preview screen opens at that index.
            if (which == 2) {
                itemView.apply {
                    ZoomPreviewUtils.showPreview(findViewById<RecyclerView>(R.id.recycler_view), findViewById<RecyclerView>(R.id.recycler_view), mSpanCount, mCardList)
                }
                jumpThumbPreviewActivity(itemView.context, mCardList, position)
            }
        }
    }
}
