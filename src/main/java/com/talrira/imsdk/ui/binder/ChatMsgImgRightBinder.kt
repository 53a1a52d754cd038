/*
 * Right-side variant of the standard image binder. Only the inflated layout differs; source
 * selection, Glide loading and ratio handling all come from the inherited ViewHolder.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrira.imsdk.R

class ChatMsgImgRightBinder(listener: IChatAdapterClickListener? = null) : ChatMsgImgLeftBinder(listener) {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.chat_msg_image_right, parent, false),
            listener
        )
    }

    class ViewHolder(
        itemView: View,
        l: IChatAdapterClickListener? = null
    ) : ChatMsgImgLeftBinder.ViewHolder(itemView, l) {
    }

}
