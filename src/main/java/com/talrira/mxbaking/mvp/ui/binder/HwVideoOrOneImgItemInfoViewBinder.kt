package com.talrira.mxbaking.mvp.ui.binder

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.card_item_hw_img_or_video.view.*
import com.talrira.commonsdk.image.buildProcessUrl
import com.talrira.commonsdk.image.loadWithListener

class HwVideoOrOneImgItemInfoViewBinder(val mLisenter: ICardItemClickListener)
    : ItemViewBinder<HwVideoOrOneImgItemInfo, HwVideoOrOneImgItemInfoViewBinder.ViewHolder>() {
    // Holder for one post card that shows either a single image or a video cover, with taps that
    // open a full-screen preview or the player.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            private val dp17: Int by lazy { SizeUtils.dp2px(17f) }
            private val dp49: Int by lazy { SizeUtils.dp2px(49f) }
        }

        private fun View?.getRectWithView(): Rect {
            val rect = Rect()
            this?.getGlobalVisibleRect(rect)
            return rect
        }

        fun bindView(item: HwVideoOrOneImgItemInfo, lisenter: ICardItemClickListener) {
            val postInfo = item.postInfo
            val imgInfo = item.imgInfo
            val videoInfo = item.videoInfo
            val itemView = itemView

            // Padding is set on every bind because holders are recycled; consult items get a wider
            // left inset (49dp against 17dp).
            if (item.consult) {
                itemView.setPadding(dp49, 0, dp17, 0)
            } else {
                itemView.setPadding(dp17, 0, dp17, 0)
            }
            // An image takes precedence over a video; when neither an image nor a video is
            // present, only the padding and the card click are set.
            if (imgInfo != null) {
                itemView.iv_image.loadWithListener(imgInfo.image.image_url, 720)
                // The play icon is hidden again here because a recycled holder may still show it
                // from an earlier video item.
                itemView.iv_play.visibility = View.GONE
                itemView.iv_image.setOnThrottleClickListener {
                    /*预览图片*/
                    val originRect = Rect()
                    // The on-screen bounds of the thumbnail feed the preview's zoom-in animation;
                    // an off-screen view yields an empty rect.
                    ZoomPreviewUtils.computeBounds(itemView.iv_image.getRectWithView(), originRect, itemView.iv_image)

                    imgInfo.image.bounds = originRect
                    // The thumbnail URL is built with the same width of 720 used for the list load
                    // above, so the preview can start from that image.
                    imgInfo.image.thumbUrl = buildProcessUrl(imgInfo.image.image_url, 720)
                    ArouterUtils.jumpThumbPreviewActivity(itemView.context, arrayListOf(imgInfo.image), 0,
                            false,
                            false,
                            false)
                }
            } else {
                val video = videoInfo?.video
                if (video != null) {
                    //优先加载本地uri
                    val videoUri = if (video.localVideoUri.isNullOrBlank()) video.video_url else video.localVideoUri
                    val imgUri = if (video.localImageUri.isNullOrBlank()) video.image_url else video.localImageUri
                    itemView.iv_play.visibility = View.VISIBLE
                    itemView.iv_image.loadWithListener(imgUri)
                    itemView.iv_image.setOnThrottleClickListener {
                        itemView.context?.let {
                            ArouterUtils.jumpSingleVideoPlayActivity(it, itemView.iv_image, videoUri, imgUri, null)
                        }
                    }
                }
            }
            // The whole card reports a click with type 2; the position is read at click time, so
            // it follows later moves in the adapter.
            itemView.setOnThrottleClickListener {
                lisenter.onCardItemClick(adapterPosition, 2, postInfo)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: HwVideoOrOneImgItemInfo) {
        holder.bindView(item, mLisenter)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.card_item_hw_img_or_video, parent, false))
    }
}
