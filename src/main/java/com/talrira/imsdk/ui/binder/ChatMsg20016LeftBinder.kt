/*
 * Binds a 20016 chat message into a left-side row that shows a card's subject and cover image. The
 * card is a ChatCommonCard carried in the message's custom action payload. The binder inflates
 * chat_msg_20016_left and passes each item to its view holder. The holder looks up its two views
 * once, when it is built, and fills them on each bind after the base holder has done its own
 * binding. Subclasses swap only the layout and reuse this binding.
 */
package com.talrira.imsdk.ui.binder

import com.talrira.commonsdk.image.loadWithListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.msg.ChatCommonCard
import com.talrira.imsdk.entity.msg.ChatCusMsg20016

open class ChatMsg20016LeftBinder(var listener: IChatAdapterClickListener? = null) : ItemViewBinder<ChatCusMsg20016, ChatMsg20016LeftBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: ChatCusMsg20016) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.chat_msg_20016_left, parent, false),listener
        )
    }

    open class ViewHolder(itemView: View, l: IChatAdapterClickListener?=null) : BaseWithUserChatViewHolder(itemView,l) {

        companion object {
            /**
             * Computed once for every holder, so each cover is loaded into a 54dp square.
             */
            private val size = SizeUtils.dp2px(54f)
        }

        private var mTvSubject:TextView? = null
        private var mIvContent:ImageView? = null

        init {
            mTvSubject = itemView.findViewById(R.id.tv_subject)
            mIvContent = itemView.findViewById(R.id.iv_content)
        }

        open fun bindView(card: ChatCusMsg20016) {
            super.bindView(card)
            // If the payload is missing or is not a ChatCommonCard, neither view is updated on
            // this bind.
            val commonCard = (card.cus?.actionParam as? ChatCommonCard)
            commonCard?.apply {
                mTvSubject?.text = this.subject
                mIvContent?.let {
                    it.loadWithListener(this.cover, size, size)
                }

            }

        }
    }
}
