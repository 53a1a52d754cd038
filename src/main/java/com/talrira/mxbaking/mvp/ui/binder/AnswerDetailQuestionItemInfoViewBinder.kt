/*
 * Shows the question text at the top of the question detail screen, taken from the consult nested
 * in the item's PostInfo. Link handling is set up once per holder in init, the same way as in the
 * answer binder, and bindView only sets the text.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.imsdk.utils.interceptHyperLink
import com.talrira.mxbaking.R

/**
 *  问题详情 - 问题内容
 */
class AnswerDetailQuestionItemInfoViewBinder :
    ItemViewBinder<AnswerDetailQuestionItemInfo, AnswerDetailQuestionItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: AnswerDetailQuestionItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view =
            inflater.inflate(
                R.layout.item_view_binder_answer_detail_question_item_info,
                parent,
                false
            )
        return ViewHolder(view)
    }

    class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These settings are applied once per holder; the auto-link mask is set before bindView
         * assigns text, so links are detected on that assignment.
         */
        init {
            with(itemView.findViewById<TextView>(R.id.tv_question)) {
                //禁止长按文字
                setTextIsSelectable(false)

                setLinkTextColor(ColorUtils.getColor(R.color.c_1a3476))
                setAutoLinkMask(Linkify.ALL)
            }
        }


        fun bindView(item: AnswerDetailQuestionItemInfo) {
            // Without a consult, the method returns before touching the view, so the text view
            // keeps whatever it held before.
            val info = item.info.consult?:return
            val cartView = itemView
            cartView.findViewById<TextView>(R.id.tv_question)
                .apply {
                    // Unlike the answer binder there is no orEmpty here: null content or an empty
                    // list sets null text, which a TextView shows as empty.
                    text = info.content?.firstOrNull()?.text
                    // Called after the text is set, so it works on the linked text.
                    interceptHyperLink(this)
                }
        }
    }
}
