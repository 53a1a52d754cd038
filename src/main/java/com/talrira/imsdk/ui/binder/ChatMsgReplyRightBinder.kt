/*
 * Shows reply messages on the right side. It reuses all of ChatMsgReplyLeftBinder's binding and
 * only inflates chat_msg_reply_right instead; the empty nested ViewHolder serves as the narrower
 * return type of onCreateViewHolder.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talrira.imsdk.R

class ChatMsgReplyRightBinder(listener: IChatAdapterClickListener? = null) : ChatMsgReplyLeftBinder(listener) {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.chat_msg_reply_right, parent, false)
        return ViewHolder(root, listener)
    }

    class ViewHolder(itemView: View, listener: IChatAdapterClickListener? = null) : ChatMsgReplyLeftBinder.ViewHolder(itemView, listener)
}
