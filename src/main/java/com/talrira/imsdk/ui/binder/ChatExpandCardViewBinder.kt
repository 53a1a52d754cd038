/*
 * Binds the expand row in a MultiType list. onCreateViewHolder inflates item_chat_expand_card and
 * passes the Event to the holder. Each bind attaches a throttled click on tv_expand that reports
 * the row's adapter position and its ChatExpandCard to Event. With no Event the click does
 * nothing.
 */
package com.talrira.imsdk.ui.binder

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.imsdk.R

/**
 * 支持 展开按钮
 */
class ChatExpandCardViewBinder constructor(private var evt: Event? = null) :
    ItemViewBinder<ChatExpandCard, ChatExpandCardViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: ChatExpandCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): ViewHolder {
        val root = inflater.inflate(R.layout.item_chat_expand_card, parent, false)
        return ViewHolder(root, evt)
    }

    class ViewHolder constructor(itemView: View, private var evt: Event? = null) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * The click listener is replaced on every bind, so it reports the card bound last; the
         * position is read when the click happens.
         */
        fun bindView(card: ChatExpandCard) {
            val tvExpand = itemView.findViewById<TextView>(R.id.tv_expand)
            tvExpand.setOnThrottleClickListener {
                evt?.onClickExpandMsgs(adapterPosition, card)
            }
        }
    }

    interface Event {
        /**
         * 点击展开消息
         */
        fun onClickExpandMsgs(position: Int, card: ChatExpandCard)
    }
}
