/*
 * Right-side variant of ChatMsgVideoLeftBinder: it inflates chat_msg_video_right and inherits all
 * binding, cover loading, download progress and detach handling from the left binder and its
 * ViewHolder.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrira.imsdk.R

class ChatMsgVideoRightBinder @JvmOverloads constructor(
    listener: IChatAdapterClickListener? = null
) : ChatMsgVideoLeftBinder(listener) {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.chat_msg_video_right, parent, false)
        return ViewHolder(view, listener)
    }

    class ViewHolder(
        itemView: View,
        l: IChatAdapterClickListener? = null
    ) : ChatMsgVideoLeftBinder.ViewHolder(itemView, l)
}
