/*
 * Renders system-style messages as a single line of text and bolds the actor's name when the
 * summary starts with it. onBindViewHolder passes each SystemMessage to the holder. The holder's
 * bindView checks the concrete subtype in order and picks where the name comes from for that
 * subtype; any other subtype is parsed as HTML. The holder reuses the base content view as its
 * TextView and returns no view for the long-click hooks.
 */
package com.talrira.imsdk.ui.binder

import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.msg.AvSystemMessage
import com.talrira.imsdk.entity.msg.ChatCusMsg20013
import com.talrira.imsdk.entity.msg.ChatCusMsg20014
import com.talrira.imsdk.entity.msg.ChatCusMsg20015
import com.talrira.imsdk.entity.msg.GroupLivingTipsMessage
import com.talrira.imsdk.entity.msg.GroupTipMessage
import com.talrira.imsdk.entity.msg.SystemMessage

open class ChatMsgSysBinder(var listener: IChatAdapterClickListener? = null) : ItemViewBinder<SystemMessage, ChatMsgSysBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.chat_msg_system, parent, false)
        return ViewHolder(root, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, card: SystemMessage) {
        holder.bindView(card)
    }

    open class ViewHolder(itemView: View, listener: IChatAdapterClickListener? = null) : BaseChatViewHolder(itemView, listener) {

        private var mTvText: TextView? = null

        init {
            // If the base content view is not a TextView, this stays null and every bind below
            // sets nothing.
            mTvText = mLayoutContent as? TextView
        }

        open fun bindView(card: SystemMessage) {
            super.bindView(card)

            // Each branch sets the bold span from index 0 up to name.length only after checking
            // that the summary starts with name, so the span cannot run past the text. For
            // example, anchor name "Ana" and summary "Ana started" bolds the first three
            // characters.
            if (card is GroupLivingTipsMessage) {
                val name = card.groupLivingInfo?.anchor_name.orEmpty()
                if (!name.isBlank() && card.summary?.startsWith(name) == true) {
                    val ss = SpannableString(card.summary)
                    ss.setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    mTvText?.text = ss
                } else {
                    mTvText?.text = card.summary
                }
            } else if (card is GroupTipMessage) {
                val name = card.getNick()
                // Welcome tips always show plain text, as does a blank nick or a summary that does
                // not begin with the nick.
                if (card.getWelcomeTip() || name.isBlank() || card.summary?.startsWith(name) != true) {
                    mTvText?.text = card.summary
                } else {
                    val ss = SpannableString(card.summary)
                    ss.setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    mTvText?.text = ss
                }
            } else if (card is AvSystemMessage) {
                val name = card.name.orEmpty()
                val summary = card.summary
                if (!name.isBlank() && summary?.startsWith(name) == true) {
                    val ss = SpannableString(summary)
                    ss.setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    mTvText?.text = ss
                } else {
                    mTvText?.text = summary
                }
            } else if (card is ChatCusMsg20013) {
                card.summary = null
                val name = card.getCheckedName()
                val summary = card.summary
                // Here name is not checked for blankness, so an empty name matches any summary and
                // gives a zero-length span that bolds nothing.
                if (summary?.startsWith(name) == true) {
                    val ss = SpannableString(card.summary)
                    ss.setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    mTvText?.text = ss
                } else {
                    mTvText?.text = card.summary
                }
            } else if (card is ChatCusMsg20014 || card is ChatCusMsg20015) {
                card.summary = null
                val name = card.name
                val summary = card.summary
                if (summary?.startsWith(name) == true) {
                    val ss = SpannableString(card.summary)
                    ss.setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    mTvText?.text = ss
                } else {
                    mTvText?.text = summary
                }
            } else {
                // Summaries of other types may hold HTML markup; if parsing throws, the raw
                // summary is shown instead.
                try {
                    mTvText?.text = Html.fromHtml(card.summary)
                } catch (e: Exception) {
                    mTvText?.text = card.summary
                }

            }
        }

        /**
         * Both long-click hooks return null here, while the text binder returns its TextView, so
         * system rows supply no body view for long-press handling.
         */
        override fun getMessageBodyOnLongClickView(): View? {
            return null
        }

        override fun getMessageBodyOnLongClickResponseView(): View? {
            return null
        }
    }
}
