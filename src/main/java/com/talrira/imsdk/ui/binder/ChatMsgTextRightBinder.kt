/*
 * Right-side text binder: it inflates chat_msg_text_right and keeps ChatMsgTextLeftBinder's
 * binding. Its nested ViewHolder overrides getTextLinkColor, which here returns the same c_1a3476
 * resource as the parent.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talrira.imsdk.R

class ChatMsgTextRightBinder(listener: IChatAdapterClickListener? = null) : ChatMsgTextLeftBinder(listener) {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.chat_msg_text_right, parent, false)
        return ViewHolder(root, listener)
    }

    class ViewHolder(itemView: View, listener: IChatAdapterClickListener? = null) : ChatMsgTextLeftBinder.ViewHolder(itemView, listener) {

        override fun getTextLinkColor(): Int{
            return R.color.c_1a3476
        }

    }
}
