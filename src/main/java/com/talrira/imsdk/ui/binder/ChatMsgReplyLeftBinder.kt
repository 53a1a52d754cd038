/*
 * Binds incoming reply messages into a list row: onCreateViewHolder inflates the left reply layout
 * and passes it the listener, and onBindViewHolder hands each ReplyMessage to the holder's
 * bindView. The holder finds its two text views once. On every bind it lets the base class fill
 * the shared parts first, then sets the quoted text and the reply text.
 */
package com.talrira.imsdk.ui.binder

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.msg.ReplyMessage

open class ChatMsgReplyLeftBinder(var listener: IChatAdapterClickListener? = null) : ItemViewBinder<ReplyMessage, ChatMsgReplyLeftBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.chat_msg_reply_left, parent, false)
        return ViewHolder(root, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, card: ReplyMessage) {
        holder.bindView(card)
    }

    open class ViewHolder(itemView: View, listener: IChatAdapterClickListener? = null) : BaseWithUserChatViewHolder(itemView, listener) {

        var mTvOriText:TextView? = null
        var mTvReplyText:TextView? = null

        init {
            mTvOriText = itemView.findViewById(R.id.tv_ori_text)
            mTvReplyText = itemView.findViewById(R.id.tv_reply_text)
        }

        open fun bindView(card: ReplyMessage) {
            super.bindView(card)
            // When chatReplyInfo is null, neither view is set. Otherwise the first view reads, for
            // example, "Ana：hi": the nickname, a fullwidth colon, then the original text. The
            // second view is the chat_reply_header string followed by reply_text.
            card.chatReplyInfo?.let{ReplyInfo->
                val oriText = SpannableString("${ReplyInfo.nickname}\uff1a${ReplyInfo.text}")
                mTvOriText?.text=oriText
                val replyText = SpannableString("${StringUtils.getString(R.string.chat_reply_header)}${ReplyInfo.reply_text}")
                mTvReplyText?.text=replyText
            }

        }

    }

    companion object {

        private const val TAG = "ChatMsgReplyLeftBinder"
    }

}
