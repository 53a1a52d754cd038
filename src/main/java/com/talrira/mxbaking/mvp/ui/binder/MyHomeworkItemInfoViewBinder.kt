/*
 * Binds a PostInfo to a homework card in a multitype RecyclerView list, showing its text, publish
 * time, like and comment counts, and either up to four image thumbnails or one video cover. The
 * binder inflates the card layout and passes each item to ViewHolder.bindView, which fills the
 * views and sets throttled click listeners. A like tap changes the post's praise state in place,
 * redraws the like views and reports the change to the shared ICardItemClickListener. Comment and
 * card taps open the post detail screen, and image taps give each image model its on-screen bounds
 * and a thumbnail URL before opening the preview.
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
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.router.jumpThumbPreviewActivity
import com.talrira.commonservice.router.startPostDetail
import com.talrira.commonservice.router.jumpSingleVideoPlayActivity
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.ui_card_item_my_homework_info.view.*
import com.talrira.commonsdk.image.buildProcessUrl
import com.talrira.commonsdk.image.loadWithListener

/**
 * The single mListener is passed to every bound holder and receives the like events.
 */
class MyHomeworkItemInfoViewBinder(private val mListener: ICardItemClickListener)
    : ItemViewBinder<PostInfo, MyHomeworkItemInfoViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.ui_card_item_my_homework_info, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PostInfo) {
        holder.bindView(item, mListener)
    }


    @SuppressLint("SetTextI18n")
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(item: PostInfo, listener: ICardItemClickListener) {
            // Text is read only from the first content entry, so null content, an empty list or a
            // first entry without text all give "" and hide tv_text.
            val text = item.content?.firstOrNull()?.text ?: ""
            // Entries of type 2 count as images, and those with a null image are dropped, so
            // images.size can be smaller than the number of type 2 entries.
            val images = item.content?.filter { it.type == 2 }?.mapNotNull { it.image }
            // Only the first type 3 entry's video is used, and it is shown only when there are no
            // images.
            val video = item.content?.find { it.type == 3 }?.video
            val itemView = itemView
            if (text.isNotBlank()) {
                itemView.tv_text.visibility = View.VISIBLE
                itemView.tv_text.text = text
            } else {
                itemView.tv_text.visibility = View.GONE
            }
            itemView.tv_publish_time.text = item.publish_time.formatMillis("yyyy年MM月dd日 HH:mm")
            updateLikeUI(itemView, item)
            itemView.tv_comment.text = if (item.comment_count > 0) item.comment_count.toString() else "评论"
            // Listeners are set again on every bind, so a recycled holder's closures always act on
            // the item it currently shows.
            itemView.iv_like.setOnThrottleClickListener {
                onClickLike(item, listener, this, itemView)
            }
            itemView.tv_like.setOnThrottleClickListener {
                onClickLike(item, listener, this, itemView)
            }
            itemView.iv_comment.setOnThrottleClickListener {
                onClickComment(itemView, item)
            }
            itemView.tv_comment.setOnThrottleClickListener {
                onClickComment(itemView, item)
            }
            // With no images and no video, setImageVisibility(0) hides slot 0, and slots 1 to 3
            // stay invisible.
            if (images.isNullOrEmpty()) {
                if(video != null){
                    setImageVisibility(itemView, 1)
                    itemView.riv_image0.loadWithListener(video.image_url, 180)
                    itemView.iv_play.visibility = View.VISIBLE
                    itemView.riv_image0.setOnThrottleClickListener { view ->
                        itemView.context?.let { context ->
                            jumpSingleVideoPlayActivity(context, view, video.video_url, video.image_url)
                        }
                    }
                }else{
                    itemView.iv_play.visibility = View.GONE
                    setImageVisibility(itemView, 0)
                }
            } else {
                // Slots past images.size get an empty URL, and setImageVisibility then makes those
                // slots invisible.
                itemView.riv_image0.loadWithListener(images.getOrNull(0)?.image_url ?: "", 180)
                itemView.riv_image1.loadWithListener(images.getOrNull(1)?.image_url ?: "", 180)
                itemView.riv_image2.loadWithListener(images.getOrNull(2)?.image_url ?: "", 180)
                itemView.riv_image3.loadWithListener(images.getOrNull(3)?.image_url ?: "", 180)
                itemView.iv_play.visibility = View.GONE
                setImageVisibility(itemView, images.size)

                itemView.riv_image0.setOnThrottleClickListener { previewImage(images, 0) }
                itemView.riv_image1.setOnThrottleClickListener { previewImage(images, 1) }
                itemView.riv_image2.setOnThrottleClickListener { previewImage(images, 2) }
                itemView.riv_image3.setOnThrottleClickListener { previewImage(images, 3) }

            }
            itemView.setOnThrottleClickListener { itemView.context.startPostDetail(item) }
        }

        private fun onClickComment(view: View, info: PostInfo) {
            view.context.startPostDetail(info, scrollToComment = true)
        }

        /**
         * The like state is changed on the PostInfo object itself, so a rebind of this row shows
         * the new state without reloading it.
         */
        private fun onClickLike(info: PostInfo, listener: ICardItemClickListener, holder: ViewHolder, view: View) {
            if (info.is_praised == 1) {
                info.cancelLike()
            } else {
                info.addLike()
            }
            updateLikeUI(view, info)
            // notify the listener of the like action
            listener.onCardItemClick(holder.adapterPosition, 152, info)
        }

        /**
         * Slot 0 is GONE when there are no images, while slots 1 to 3 become INVISIBLE so that the
         * visible thumbnails keep their places. For example, a count of 2 shows slots 0 and 1 and
         * no label, and a count of 6 shows all four slots and the label "共6张".
         */
        private fun setImageVisibility(view: View, count: Int) {
            view.riv_image0.visibility = if (count >= 1) View.VISIBLE else View.GONE
            view.riv_image1.visibility = if (count >= 2) View.VISIBLE else View.INVISIBLE
            view.riv_image2.visibility = if (count >= 3) View.VISIBLE else View.INVISIBLE
            view.riv_image3.visibility = if (count >= 4) View.VISIBLE else View.INVISIBLE
            view.tv_img_count.visibility = if (count > 4) {
                view.tv_img_count.text = "共${count}张"
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        private fun updateLikeUI(view: View, info: PostInfo) {
            view.iv_like.isSelected = info.is_praised == 1
            view.tv_like.isSelected = info.is_praised == 1
            view.tv_like.text = if (info.praise_count > 0) info.praise_count.toString() else "点赞"
        }

        /**
         * The image models are changed before the jump, so the preview screen gets their bounds
         * and a thumbUrl built at the same 180 size used for the card thumbnails.
         */
        private fun previewImage(images: List<WrapperImageModel>, position: Int) {
            computerViewsBounds(images)
            images.forEach {
                it.thumbUrl = buildProcessUrl(it.image_url, 180)
            }
            jumpThumbPreviewActivity(itemView.context, images, position)
        }

        /**
         * Bounds are the on-screen areas of the four thumbnail views, turned into preview bounds
         * by ZoomPreviewUtils.computeBounds.
         */
        private fun computerViewsBounds(images: List<WrapperImageModel>) {
            images.withIndex().forEach { (index, model) ->
                when (index) {
                    0 -> {
                        model.bounds = Rect().apply {
                            ZoomPreviewUtils.computeBounds(getRectWithView(itemView.riv_image0), this, itemView.riv_image0)
                        }
                    }
                    1 -> {
                        model.bounds = Rect().apply {
                            ZoomPreviewUtils.computeBounds(getRectWithView(itemView.riv_image1), this, itemView.riv_image1)
                        }
                    }
                    2 -> {
                        model.bounds = Rect().apply {
                            ZoomPreviewUtils.computeBounds(getRectWithView(itemView.riv_image2), this, itemView.riv_image2)
                        }
                    }
                    3 -> {
                        model.bounds = Rect().apply {
                            ZoomPreviewUtils.computeBounds(
                                getRectWithView(itemView.riv_image3), this, itemView.riv_image3)
                        }
                    }
                    else -> {
                        // An image past index 3 reuses the previous model's Rect, so with 6
                        // images, indices 4 and 5 both share riv_image3's Rect object.
                        model.bounds = images[index-1].bounds
                    }
                }
            }
        }

        /**
         * A null view leaves the Rect empty, and a non-null view fills it from
         * getGlobalVisibleRect, the part of the view visible on screen.
         */
        private fun getRectWithView(itemView: View?): Rect {
            val rect = Rect()
            itemView?.apply {
                getGlobalVisibleRect(rect)
            }
            return rect
        }
    }
}
