/*
 * Renders a text chat message on the left side with all of ChatMsgTextLeftBinder's binding,
 * changing only the inflated layout and, through its own ViewHolder, the colour resource used for
 * links.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrira.imsdk.R

/**
 * Description : 文本消息

 */
open class ChatMsgTextTeacherLeftBinder @JvmOverloads constructor(
    listener: IChatAdapterClickListener? = null
) : ChatMsgTextLeftBinder(listener) {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.chat_msg_text_teacher_left, parent, false)
        return ViewHolder(view, listener)
    }

    class ViewHolder(
        itemView: View,
        l: IChatAdapterClickListener? = null
    ) : ChatMsgTextLeftBinder.ViewHolder(itemView, l) {


        /**
         * Returns a colour resource id, not a resolved colour value.
         */
        override fun getTextLinkColor(): Int = R.color.c_e5131e
    }
}
