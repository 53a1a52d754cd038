/*
 * Right-hand variant of the 20012 message binder. It keeps the left binder's view holder and
 * binding logic and only inflates the chat_msg_20012_right layout instead.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrira.imsdk.R

class ChatMsg20012RightBinder(listener: IChatAdapterClickListener?=null) : ChatMsg20012LeftBinder(listener) {

   class ViewHolder(itemView: View, l: IChatAdapterClickListener?=null) : ChatMsg20012LeftBinder.ViewHolder(itemView, l)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ChatMsg20012RightBinder.ViewHolder(
            inflater.inflate(R.layout.chat_msg_20012_right, parent, false),listener
        )
    }

}
