/*
 * Binds custom image chat messages in the left-side layout. onCreateViewHolder inflates the left
 * image layout and passes the listener to each ViewHolder, and onBindViewHolder forwards each
 * message to ViewHolder.bindView. The holder runs the base user-row binding first, then sizes the
 * image view from the MediaModel in the message's action parameter and loads the processed URL
 * with Glide.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonservice.entity.MediaModel
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.msg.CustomImageMessage
import com.talrira.imsdk.ui.view.IMImageView
import com.talrira.commonsdk.image.ImageLoader2

/**
 * listener is a var that is read only when a holder is created, so changing it affects only
 * holders created afterwards.
 */
open class ChatMsgCusImgLeftBinder(var listener: IChatAdapterClickListener? = null) : ItemViewBinder<CustomImageMessage, ChatMsgCusImgLeftBinder.ViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.chat_msg_image_left, parent, false),
            listener
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, card: CustomImageMessage) {
        holder.bindView(card)
    }

    open class ViewHolder(
        itemView: View,
        l: IChatAdapterClickListener? = null
    ) : BaseWithUserChatViewHolder(itemView, l) {

        var mIvImage: ImageView? = null

        init {
            this.mIvImage = itemView.findViewById(R.id.iv_image)
            mResponseView?.setTag(-986896, 2)
        }

        open fun bindView(card: CustomImageMessage) {
            super.bindView(card)
            // If actionParam is not a MediaModel, the safe cast yields null and the whole apply
            // block is skipped.
            val customImgElem = card.cus?.actionParam as? MediaModel
            customImgElem?.apply {
                (mIvImage as? IMImageView)?.refreshRatio(width, height)
                // The same width feeds the processed URL, and override(width, height) matches
                // Glide's decode size to the ratio just applied.
                val s = ImageLoader2.buildProcessUrl(image_url, width)
                val view = mIvImage
                if (view != null) {
                    Glide.with(view)
                        .load(s)
                        .centerCrop()
                        .override(width, height)
                        .into(view)
                }
            }

        }

        override fun getMessageBodyOnLongClickResponseView(): View? {
            return mResponseView
        }

    }

}
