/*
 * Binds a 20017 chat message, an invitation to watch a live session, into a left-side row. The
 * holder finds its subject view once. On each bind it runs the base holder's binding, then writes
 * the invitation text built from the message's groupLivingInfo. Subclasses reuse this and change
 * only the layout.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.msg.ChatCusMsg20017

open class ChatMsg20017LeftBinder(var listener: IChatAdapterClickListener? = null) : ItemViewBinder<ChatCusMsg20017, ChatMsg20017LeftBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: ChatCusMsg20017) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.chat_msg_20017_left, parent, false), listener
        )
    }

    open class ViewHolder(itemView: View, l: IChatAdapterClickListener? = null) : BaseWithUserChatViewHolder(itemView, l) {

        private var mTvSubject: TextView? = null
        init {
            mTvSubject = itemView.findViewById(R.id.tv_subject)
        }

        open fun bindView(card: ChatCusMsg20017) {
            super.bindView(card)
            // When groupLivingInfo is null, the subject view is left untouched and keeps whatever
            // text it already had.
            val commonCard = (card.groupLivingInfo)
            commonCard?.apply {
                mTvSubject?.text = "邀请你观看“${this.getLiveSubject()}”"
            }

        }
    }
}
