/*
 * Binds a post with at least two image entries to a two-image row, loading both thumbnails and
 * opening a preview screen when either one is tapped. onCreateViewHolder inflates the row and
 * onBindViewHolder hands each item to ViewHolder.bindView, which picks the images and sets the
 * click listeners. On a tap, computerBound first writes each image's on-screen bounds and
 * thumbnail URL onto the two WrapperImageModel objects. The same objects are then passed in a list
 * to the preview with the tapped index.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.R

import kotlinx.android.synthetic.main.item_post_2_img.view.*
import com.talrira.commonsdk.image.buildProcessUrl
import com.talrira.commonsdk.image.loadWithListener

/**
 * 图片类型 两张图
 */
class HwTwoImageItemInfoViewBinder :
    ItemViewBinder<HwTwoImageItemInfo, HwTwoImageItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: HwTwoImageItemInfo
    ) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_post_2_img, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(item: HwTwoImageItemInfo) {
            val info = item.postInfo
            // content type 2 = image
            val images = info.content?.filter {
                it.type == 2
            }?.mapNotNull {
                it.image
            }
            // With null content or fewer than two images the row is left as it is; with three or
            // more, only the first two are used. For example, content of image, video, image,
            // image gives a list of three, and the images at 0 and 1 are shown.
            if (images == null || images.size < 2) {
                return
            }
            val leftImage = images[0]
            val rightImage = images[1]
            itemView.apply {
                iv_left_img.loadWithListener(leftImage.image_url, 360)
                iv_right_img.loadWithListener(rightImage.image_url, 360)
                // computerBound runs before the jump so that the models in the list already carry
                // their bounds and thumbUrl when the preview starts.
                iv_left_img.setOnThrottleClickListener {
                    computerBound(leftImage, rightImage)
                    //预览大图
                    ArouterUtils.jumpThumbPreviewActivity(
                        context,
                        arrayListOf(leftImage, rightImage),
                        0
                    )
                }
                // Same list as the left tap, but index 1 so the preview opens on the right image.
                iv_right_img.setOnThrottleClickListener {
                    computerBound(leftImage, rightImage)
                    ArouterUtils.jumpThumbPreviewActivity(
                        context,
                        arrayListOf(leftImage, rightImage),
                        1
                    )
                }
            }
        }

        /**
         * 计算图片起始位置
         */
        private fun computerBound(
            leftImage: WrapperImageModel,
            rightImage: WrapperImageModel
        ) {
            itemView.apply {
                val bound1 = Rect()
                // The image view's global visible rectangle goes in, and bound1 is the output Rect
                // that is then stored on the model.
                ZoomPreviewUtils.computeBounds(
                    getRectWithView(iv_left_img), bound1, iv_left_img
                )
                leftImage.bounds = bound1
                // Built with the same 360 argument as the load call in bindView, so the preview
                // gets the URL of the thumbnail that was already shown.
                leftImage.thumbUrl = buildProcessUrl(leftImage.image_url, 360)

                val bound2 = Rect()
                ZoomPreviewUtils.computeBounds(
                    getRectWithView(iv_right_img), bound2, iv_right_img
                )
                rightImage.bounds = bound2
                rightImage.thumbUrl = buildProcessUrl(rightImage.image_url, 360)
            }
        }

        /**
         * A null view gives an empty Rect, and the Boolean result of getGlobalVisibleRect is
         * ignored.
         */
        private fun getRectWithView(itemView: View?): Rect {
            var bound1 = Rect()
            itemView?.getGlobalVisibleRect(bound1)
            return bound1
        }
    }


}
