/*
 * Right-hand variant of the question-and-answer card row. All binding comes from
 * ChatMsg20004LeftBinder; only the layout changes to chat_msg_20004_right.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrira.imsdk.R

/**
 * 问答卡片消息（右侧）
 */
class ChatMsg20004RightBinder @JvmOverloads constructor(
    listener: IChatAdapterClickListener? = null
) : ChatMsg20004LeftBinder(listener) {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.chat_msg_20004_right, parent, false)
        return ViewHolder(root, listener)
    }

    /**
     * An empty subclass. Returning it lets onCreateViewHolder override the parent's version with a
     * narrower return type.
     */
    class ViewHolder(itemView: View, l: IChatAdapterClickListener? = null) :
        ChatMsg20004LeftBinder.ViewHolder(itemView, l)
}
