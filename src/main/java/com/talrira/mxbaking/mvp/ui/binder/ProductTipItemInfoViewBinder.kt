/*
 * Binds an AspectMedia into a tip card that shows a cover image, a name and a formatted duration,
 * which is hidden when the type is 3. onCreateViewHolder inflates product_tip_item, and
 * onBindViewHolder hands each item to ViewHolder.bindView. Tapping the cover uses the same type
 * check: type 3 opens a thumbnail preview that carries the cover's on-screen bounds, and any other
 * type opens the tip video player.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonsdk.image.loadWithListener
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.formatDuration
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.product_tip_item.view.*

class ProductTipItemInfoViewBinder : ItemViewBinder<AspectMedia, ProductTipItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: AspectMedia) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.product_tip_item, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        /**
         * If v is null, the rect is returned with all sides still zero.
         */
        fun getRectWithView(v: View?): Rect {
            val rect = Rect()
            v?.getGlobalVisibleRect(rect)
            return rect
        }

        fun bindView(item: AspectMedia) {
            itemView.iv_cover.loadWithListener(item.imageUrl)
            itemView.tv_subject.text = item.name
            // type 3 is a still image, which has no duration
            if (item.type == 3) {
                itemView.tv_duration.visibility = View.GONE
            } else {
                itemView.tv_duration.visibility = View.VISIBLE
                // The duration is truncated to an Int before formatting, so 95.7 becomes 95.
                itemView.tv_duration.text = item.duration.toInt().formatDuration()
            }
            // The listener is set again on each bind, so a recycled holder always acts on the item
            // it shows now.
            itemView.iv_cover.setOnThrottleClickListener {
                if (item.type == 3) {
                    val wrapperImageModel = WrapperImageModel().apply {
                        this.image_url = item.imageUrl
                    }
                    val bounds = Rect()
                    // The cover's global visible rect goes to computeBounds, which fills bounds,
                    // and the result travels with the model to the preview.
                    ZoomPreviewUtils.computeBounds(getRectWithView(itemView.iv_cover), bounds, itemView.iv_cover)
                    wrapperImageModel.bounds = bounds
                    // The thumbnail URL is built from the same image URL, with 360 passed to
                    // buildProcessUrl.
                    wrapperImageModel?.thumbUrl = ImageLoader2.buildProcessUrl(wrapperImageModel.image_url, 360)
                    // The preview gets a list holding only this one image.
                    ArouterUtils.jumpThumbPreviewActivity(itemView.context, arrayListOf<WrapperImageModel>(wrapperImageModel))
                } else {
                    // The player gets the item's content, cover and name along with two fixed
                    // flags.
                    ArouterUtils.jumpTipVideoPlayerActivity(itemView.context, item.content, item.cover, item.name, true, false)
                }
            }
        }
    }

}
