/*
 * Binds question-and-answer card messages into a left-aligned chat row. The binder inflates the
 * row and passes along its listener. Each bind runs the base holder binding first. If the action
 * parameter is a ChatActionParamCommon, it then writes the subject, question and answer text into
 * three nullable text views.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.orDefault
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.ChatActionParamCommon
import com.talrira.imsdk.entity.msg.ChatCusMsg20004

/**
 * 问答卡片消息（左侧）
 */
open class ChatMsg20004LeftBinder(
    var listener: IChatAdapterClickListener? = null
) : ItemViewBinder<ChatCusMsg20004, ChatMsg20004LeftBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.chat_msg_20004_left, parent, false)
        return ViewHolder(root, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, card: ChatCusMsg20004) {
        holder.bindView(card)
    }

    open class ViewHolder(
        itemView: View,
        l: IChatAdapterClickListener? = null
    ) : BaseWithUserChatViewHolder(itemView, l) {
        private var mTvSubject: TextView? = null
        private var mTvQuestion: TextView? = null
        private var mTvAnswer: TextView? = null

        init {
            mTvSubject = itemView.findViewById(R.id.tv_subject)
            mTvQuestion = itemView.findViewById(R.id.tv_question)
            mTvAnswer = itemView.findViewById(R.id.tv_answer)
        }

        /**
         * With any other parameter type, or a null cus, the three text views keep their earlier
         * text.
         */
        open fun bindView(card: ChatCusMsg20004) {
            super.bindView(card)
            val actionParam = card.cus?.actionParam
            (actionParam as? ChatActionParamCommon)?.let { p ->
                mTvSubject?.setText(p.subject)
                // The question goes through orDefault with 暂无 as its fallback text.
                mTvQuestion?.setText(p.question.orDefault("暂无"))
                // Unlike the question, the answer is set with no fallback value.
                mTvAnswer?.setText(p.getTextContent())
            }
        }
    }
}
