/*
 * Multitype binder that inflates the left-side voice bubble for a VoiceMessage. The base holder
 * binds the sender part. This holder then adds the duration from the sound element and an unread
 * dot. The right-side binder reuses this holder and only changes the layout and the dot.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.msg.VoiceMessage
import com.talrira.imsdk.utils.soundElem

/**
 * 语音消息: 时长, 播放动画, 未听红点
 */
open class ChatMsgVoiceLeftBinder(var listener: IChatAdapterClickListener? = null) : ItemViewBinder<VoiceMessage, ChatMsgVoiceLeftBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.chat_msg_voice_left, parent, false), listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, card: VoiceMessage) {
        holder.bindView(card)
    }

    /**
     * Open so the right-side holder can extend it; views are null when the layout lacks their id.
     */
    open class ViewHolder(itemView: View, listener: IChatAdapterClickListener? = null) : BaseWithUserChatViewHolder(itemView, listener) {

        var mIvAnimVoice: ImageView? = itemView.findViewById(R.id.iv_anim_voice)
        var mUnreadRedPoint: View? = itemView.findViewById(R.id.unread_red_point)
        private val mTvDuration: TextView? = itemView.findViewById(R.id.tv_duration)

        open fun bindView(card: VoiceMessage) {
            super.bindView(card)
            // Shows the duration value followed by a double quote, so 5 becomes 5"; with no
            // message or sound element it shows 0".
            mTvDuration?.text = "${card.message?.soundElem?.duration ?: 0}\""
            // customInt 1 marks a voice message as heard
            mUnreadRedPoint?.visibility = if (card.message?.customInt == 1) View.GONE else View.VISIBLE
        }
    }
}
