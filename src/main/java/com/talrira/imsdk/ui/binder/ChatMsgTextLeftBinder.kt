/*
 * Binds plain text messages from others into a list row: the binder inflates the left text layout,
 * and the holder reuses the base content view as its TextView. On each bind the base class fills
 * the shared parts first. Then the message text, link color and link handling are applied, and the
 * same TextView is offered to both long-click hooks.
 */
package com.talrira.imsdk.ui.binder

import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.blankj.utilcode.util.ColorUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.msg.TextMessage
import com.talrira.imsdk.utils.interceptHyperLink

open class ChatMsgTextLeftBinder(var listener: IChatAdapterClickListener? = null) : ItemViewBinder<TextMessage, ChatMsgTextLeftBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.chat_msg_text_left, parent, false)
        return ViewHolder(root, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, card: TextMessage) {
        holder.bindView(card)
    }

    open class ViewHolder(itemView: View, listener: IChatAdapterClickListener? = null) : BaseWithUserChatViewHolder(itemView, listener) {

        private var mTvText: TextView? = null

        init {
            mTvText = mLayoutContent as? TextView
            // The auto-link mask is set once here, before any text, so each later text assignment
            // in bindView is scanned for web, email, phone and map links.
            mTvText?.apply {
                autoLinkMask = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS or Linkify.MAP_ADDRESSES
            }
        }

        open fun bindView(card: TextMessage) {
            super.bindView(card)
            mTvText?.apply {
                text = card.msgText
                setLinkTextColor(ColorUtils.getColor(getTextLinkColor()))
                interceptHyperLink(this)
            }
        }

        /**
         * Subclasses override this to choose the link color resource; bindView resolves it through
         * ColorUtils on every bind.
         */
        open fun getTextLinkColor(): Int{
            return R.color.c_1a3476
        }

        override fun getMessageBodyOnLongClickView(): View? {
            return mTvText
        }

        override fun getMessageBodyOnLongClickResponseView(): View? {
            return mTvText
        }
    }
}
