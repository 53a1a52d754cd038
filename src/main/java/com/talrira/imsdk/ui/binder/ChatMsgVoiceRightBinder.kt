/*
 * Binder for voice messages the user sent. It reuses the left binder's binding with the right-side
 * layout, then hides the unread dot.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.msg.VoiceMessage

/**
 * 自己发送的语音消息
 */
class ChatMsgVoiceRightBinder(listener: IChatAdapterClickListener? = null) : ChatMsgVoiceLeftBinder(listener) {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.chat_msg_voice_right, parent, false), listener)
    }

    class ViewHolder(itemView: View, listener: IChatAdapterClickListener? = null) : ChatMsgVoiceLeftBinder.ViewHolder(itemView, listener) {

        override fun bindView(card: VoiceMessage) {
            super.bindView(card)
            // Runs after the parent's bind so it overrides the unread state, leaving the dot
            // hidden for this side.
            mUnreadRedPoint?.visibility = View.GONE
        }
    }
}
