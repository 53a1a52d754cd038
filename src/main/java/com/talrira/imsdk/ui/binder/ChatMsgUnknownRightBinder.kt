/*
 * Right-side counterpart of ChatMsgUnknownLeftBinder that only swaps in the chat_msg_unknown_right
 * layout; binding, listener handling and content text all come from the left binder and its
 * ViewHolder.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrira.imsdk.R

/**
 * Description : 未知类型消息

 */
class ChatMsgUnknownRightBinder @JvmOverloads constructor(
    listener: IChatAdapterClickListener? = null
) : ChatMsgUnknownLeftBinder(listener) {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.chat_msg_unknown_right, parent, false)
        return ViewHolder(view, listener)
    }

    /**
     * Adds no members to the left holder.
     */
    class ViewHolder(
        itemView: View,
        l: IChatAdapterClickListener? = null
    ) : ChatMsgUnknownLeftBinder.ViewHolder(itemView, l)
}
