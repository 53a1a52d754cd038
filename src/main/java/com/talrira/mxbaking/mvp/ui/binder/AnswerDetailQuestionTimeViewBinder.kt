/*
 * Shows when the question was asked, formatted with a fixed Chinese label into a single TextView.
 * It reads create_time from the consult nested in the card's PostInfo, while the answer row uses
 * the post's own publish_time.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.orDefault
import com.talrira.mxbaking.R

/**
 *  问题详情 - 提问时间
 */
class AnswerDetailQuestionTimeViewBinder :
    ItemViewBinder<AnswerDetailQuestionTimeCard, AnswerDetailQuestionTimeViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: AnswerDetailQuestionTimeCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_view_binder_answer_detail_question_time, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(card: AnswerDetailQuestionTimeCard) {
            val cartView = itemView
            // orDefault supplies a value when consult or create_time is null, so formatMillis
            // always receives one and every bind overwrites the time shown by a recycled holder.
            cartView.findViewById<TextView>(R.id.tv_question_time)
                .text =
                (card.info.consult?.create_time.orDefault()).formatMillis("提问时间：yyyy年MM月dd日 HH:mm")
        }
    }
}
