/*
 * Shows a left-side message of unrecognised type. onCreateViewHolder inflates
 * chat_msg_unknown_left and passes the listener to a ViewHolder. onBindViewHolder forwards each
 * message to ViewHolder.bindView, which runs the shared base binding before it fills in the
 * content text. Subclasses can swap the layout and keep this binding.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.msg.UnknownChatMessage

/**
 * Description : 未知类型消息

 */
open class ChatMsgUnknownLeftBinder @JvmOverloads constructor(
    var listener: IChatAdapterClickListener? = null
) : ItemViewBinder<UnknownChatMessage, ChatMsgUnknownLeftBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: UnknownChatMessage) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.chat_msg_unknown_left, parent, false)
        return ViewHolder(view, listener)
    }

    open class ViewHolder(
        itemView: View,
        l: IChatAdapterClickListener? = null
    ) : BaseWithUserChatViewHolder(itemView, l){

        var mTvContent: TextView? = null

        init {
            // Stays null when the layout has no tv_content view, and bindView then leaves the text
            // untouched.
            mTvContent = itemView.findViewById<View>(R.id.tv_content) as TextView?
        }

        open fun bindView(card: UnknownChatMessage) {
            super.bindView(card)
            mTvContent?.text = card.getContent()
        }
    }
}
