/*
 * Shows course-related custom messages (ChatCusMsg20000) on the left, with the sender's avatar and
 * nickname from BaseWithUserChatViewHolder. onCreateViewHolder inflates chat_msg_20000_left and
 * gives the click listener to the holder. bindView runs the base user binding first. It then fills
 * the subject, content and type views from the message's action parameters.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.ChatActionParamCommon
import com.talrira.imsdk.entity.msg.ChatCusMsg20000

/**
 * 课程相关消息
 */
open class ChatMsg20000LeftBinder constructor(
    var listener:IChatAdapterClickListener?=null
) : ItemViewBinder<ChatCusMsg20000, ChatMsg20000LeftBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, card: ChatCusMsg20000) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.chat_msg_20000_left, parent, false)
        return ViewHolder(root, listener)
    }

    open class ViewHolder constructor(itemView: View, listener:IChatAdapterClickListener? = null) :
        BaseWithUserChatViewHolder(itemView, listener) {
        private var mTvSubject: TextView? = itemView?.findViewById(R.id.tv_subject)
        private var mTvContent: TextView? = itemView?.findViewById(R.id.tv_content)
        private var mTvType: TextView? = itemView?.findViewById(R.id.tv_type)
        /**
         * The type icon goes at the start of the text and the label comes from a string resource,
         * both chosen by the card.
         */
        private fun updateTypeView(card: ChatCusMsg20000) {
            mTvType?.setCompoundDrawablesWithIntrinsicBounds(card.getTypeFlagRes(),0,0,0)
            mTvType?.setText(card.getTypeTextRes())
        }
        /**
         * The as? cast yields null for any action parameter that is not a ChatActionParamCommon.
         * In that case only the base user views are bound and the subject, content and type views
         * are not set.
         */
        open fun bindView(card: ChatCusMsg20000) {
            super.bindView(card)
            val data = card.cus
            val param = data?.actionParam as? ChatActionParamCommon
            if (param != null) {
                mTvSubject?.setText(param.subject)
                mTvContent?.setText(param.getTextContent())
                updateTypeView(card)
            }
        }
    }
}
