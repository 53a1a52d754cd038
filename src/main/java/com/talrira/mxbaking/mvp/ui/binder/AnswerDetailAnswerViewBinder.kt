/*
 * Shows one answer on the question detail screen: its publish time with a fixed Chinese label, and
 * the first content block's text with auto-detected links. The link behaviour of the text view is
 * set once when the holder is created; bindView only fills in values.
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
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.imsdk.utils.interceptHyperLink
import com.talrira.mxbaking.R

/**
 *  问题详情 - 回答
 */
class AnswerDetailAnswerViewBinder :
    ItemViewBinder<AnswerDetailItemInfo, AnswerDetailAnswerViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: AnswerDetailItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_view_binder_answer_detail_answer, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Runs once per holder, so these TextView settings survive recycling and are not repeated
         * in bindView.
         */
        init {
            with(itemView.findViewById<TextView>(R.id.tv_answer)) {
                //禁止长按文字
                setTextIsSelectable(false)

                setLinkTextColor(ColorUtils.getColor(R.color.c_1a3476))
                // The mask has to be in place before bindView assigns text, because links are
                // detected when the text is set; ALL covers web URLs, email addresses, phone
                // numbers and map addresses.
                setAutoLinkMask(Linkify.ALL)
            }
        }

        fun bindView(item: AnswerDetailItemInfo) {
            val info = item.info
            // The time comes straight from the answer's own PostInfo, and the label is part of the
            // format pattern itself.
            val cartView = itemView
            //回答时间
            cartView.findViewById<TextView>(R.id.tv_answer_time)
                .text = info.publish_time.formatMillis("回答时间：yyyy年MM月dd日 HH:mm")
            //回答 文字
            cartView.findViewById<TextView>(R.id.tv_answer)
                .apply {
                    // Only the first content entry is shown; a null or empty content list gives an
                    // empty string through orEmpty, which clears text left by a recycled holder.
                    text = info.content?.firstOrNull()?.text.orEmpty()
                    // Applied after the text is set, so it works on the text with its links
                    // already detected.
                    interceptHyperLink(this)
                }
        }
    }
}
