/*
 * Shows a post's image blocks as a three-thumbnail card with a count badge, and opens a zoomable
 * preview when a thumbnail is tapped. bindView stores the post's image models in mImages and loads
 * the first three. A later tap calls previewImage, which reads mImages, fills each model's
 * on-screen bounds and thumbnail URL, then starts the preview at the tapped index. A tap elsewhere
 * on the card goes to the shared card listener.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.router.jumpThumbPreviewActivity
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.layout_hw_three_image_card_item.view.*
import com.talrira.commonsdk.image.buildProcessUrl
import com.talrira.commonsdk.image.loadWithListener

class HwThreeOrMoreImgItemInfoViewBinder(val mListener: ICardItemClickListener) : ItemViewBinder<HwThreeOrMoreImgItemInfo, HwThreeOrMoreImgItemInfoViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: HwThreeOrMoreImgItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.layout_hw_three_image_card_item, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Images of the currently bound post, kept so the click handlers can build the preview
         * list; the bounds and thumbnail steps change these models in place.
         */
        private var mImages: List<WrapperImageModel>? = null

        /**
         * Gives each model a screen rectangle tied to its thumbnail. The first three take the
         * bounds of their matching ImageView, and each later one copies the entry before it, so
         * with five images, indexes 3 and 4 both end up with the third thumbnail's bounds.
         */
        private fun computerViewsBounds() {
            mImages?.forEachIndexed { index, wrapperImageModel ->
                when (index) {
                    0 -> {
                        val rect = Rect()
                        ZoomPreviewUtils.computeBounds(itemView.iv_first_img.getRectWithView(), rect, itemView.iv_first_img)
                        wrapperImageModel.bounds = rect
                    }
                    1 -> {
                        val rect = Rect()
                        ZoomPreviewUtils.computeBounds(itemView.iv_second_img.getRectWithView(), rect, itemView.iv_second_img)
                        wrapperImageModel.bounds = rect
                    }
                    2 -> {
                        val rect = Rect()
                        ZoomPreviewUtils.computeBounds(itemView.iv_third_img.getRectWithView(), rect, itemView.iv_third_img)
                        wrapperImageModel.bounds = rect
                    }
                    // images beyond the third reuse the previous image's bounds
                    else -> wrapperImageModel.bounds = mImages!![index - 1].bounds
                }
            }
        }

        private fun View?.getRectWithView(): Rect {
            val rect = Rect()
            // A null receiver skips the call and yields an empty Rect instead of throwing.
            this?.getGlobalVisibleRect(rect)
            return rect
        }

        private fun previewImage(position: Int) {
            // Bounds are computed at tap time, not at bind time, so they match where the
            // thumbnails sit after any scrolling.
            computerViewsBounds()
            // Every image, not just the three shown, gets a processed thumbnail URL at size 360
            // before the preview opens, and position picks the starting image.
            mImages?.let { list ->
                list.forEach { wrapperImageModel ->
                    wrapperImageModel.thumbUrl = buildProcessUrl(wrapperImageModel.image_url, 360)
                }
                jumpThumbPreviewActivity(itemView.context, list, position)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindView(item: HwThreeOrMoreImgItemInfo, listener: ICardItemClickListener) {
            // Only content blocks of type 2 with a non-null image are kept; a null content list
            // returns early and leaves the recycled views showing whatever they last bound.
            val images = item.info.content?.filter { it.type == 2 }?.mapNotNull { it.image }
                    ?: return
            // Stored as a copy of the list, while the model objects themselves stay shared with
            // the post.
            mImages = images.toMutableList()
            itemView.iv_first_img.loadWithListener(images[0].image_url, 360)
            itemView.iv_second_img.loadWithListener(images[1].image_url, 360)
            itemView.iv_third_img.loadWithListener(images[2].image_url, 360)
            // The badge appears only above three images; for example, five images give the text
            // 共5张.
            if (images.size > 3) {
                itemView.tv_img_count.visibility = View.VISIBLE
                itemView.tv_img_count.text = "共${images.size}张"
            } else {
                itemView.tv_img_count.visibility = View.GONE
            }
            // Each thumbnail opens the preview at its own index.
            itemView.iv_first_img.setOnThrottleClickListener {
                this.previewImage(0)
            }
            itemView.iv_second_img.setOnThrottleClickListener {
                this.previewImage(1)
            }
            itemView.iv_third_img.setOnThrottleClickListener {
                this.previewImage(2)
            }
            itemView.setOnThrottleClickListener {
                listener.onCardItemClick(adapterPosition, 2, item.info)
            }
        }
    }
}
