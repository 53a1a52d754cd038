/*
 * Binds share card messages into a left-aligned chat row. Each bind runs the base holder binding
 * first. If the action parameter is a ChatActionParamShare, it then sets the subject, loads the
 * cover image and shows a formatted duration. Unlike the homework card, nothing here branches on
 * content type, so no view visibility is changed.
 */
package com.talrira.imsdk.ui.binder

import com.talrira.commonsdk.image.loadWithListener
import com.talrira.commonsdk.extend.orDefault
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonservice.utils.formatDuration
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.ChatActionParamShare
import com.talrira.imsdk.entity.msg.ChatCusMsg20012
import kotlin.math.roundToInt

/**
 * 分享卡片消息（左侧）
 */
open class ChatMsg20012LeftBinder(
    var listener: IChatAdapterClickListener? = null
) : ItemViewBinder<ChatCusMsg20012, ChatMsg20012LeftBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.chat_msg_20012_left, parent, false)
        return ViewHolder(root, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, card: ChatCusMsg20012) {
        holder.bindView(card)
    }

    open class ViewHolder(
        itemView: View,
        l: IChatAdapterClickListener? = null
    ) : BaseWithUserChatViewHolder(itemView, l) {
        private var mTvSubject: TextView? = null
        private var mIvContent: ImageView? = null
        private var mTvDuration: TextView? = null

        init {
            mTvSubject = itemView.findViewById(R.id.tv_subject)
            mIvContent = itemView.findViewById(R.id.iv_content)
            mTvDuration = itemView.findViewById(R.id.tv_duration)
        }

        /**
         * The duration is multiplied by 1000 and then rounded with roundToInt, so 12.4 becomes
         * 12400. A NaN there throws, and results above Int.MAX_VALUE are clamped to Int.MAX_VALUE.
         */
        open fun bindView(card: ChatCusMsg20012) {
            super.bindView(card)
            val actionParam = card.cus?.actionParam
            (actionParam as? ChatActionParamShare)?.let { p ->
                mTvSubject?.setText(p.subject)
                mIvContent?.let {
                    // Uses the homework card's dp233, so changing that value resizes covers in
                    // both cards.
                    it.loadWithListener(p.cover, ChatMsg20003LeftBinder.ViewHolder.dp233, 0)
                }
                // duration is in seconds, formatted from milliseconds
                mTvDuration?.setText(((p.duration.orDefault() * 1000).roundToInt()).formatDuration())
            }
        }
    }
}
