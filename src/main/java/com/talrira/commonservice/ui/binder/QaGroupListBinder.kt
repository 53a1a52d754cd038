/*
 * Binds QaGroupListInfo items to rows of a MultiType RecyclerView list. onCreateViewHolder
 * inflates item_qa_group_list and gives each ViewHolder the binder's listener. onBindViewHolder
 * passes the current item count so the holder can hide the divider on the last row.
 */
package com.talrira.commonservice.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.R
import com.talrira.commonservice.entity.QaGroupListInfo
import kotlinx.android.synthetic.main.item_qa_group_list.view.divider
import kotlinx.android.synthetic.main.item_qa_group_list.view.tv_content

/**
 * desc: 问答分组
 */
class QaGroupListBinder(private var listener: OnItemClickListener?)
    : ItemViewBinder<QaGroupListInfo, QaGroupListBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: QaGroupListInfo) {
        holder.bind(card, adapterItems.size)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_qa_group_list, parent, false), listener)
    }


    class ViewHolder(itemView: View, var listener: OnItemClickListener?) : RecyclerView.ViewHolder(itemView) {

        fun bind(card: QaGroupListInfo, size: Int) {
            with(itemView) {
                tv_content.text = card.group_name
                // 最后一项不显示分割线
                if (adapterPosition == size - 1) {
                    divider.visibility = View.GONE
                } else {
                    divider.visibility = View.VISIBLE
                }

                setOnThrottleClickListener {
                    // adapterPosition is read when the click happens, not at bind time, so the
                    // reported position follows later moves. The click is throttled and skipped
                    // when no listener is set.
                    listener?.onItemClick(adapterPosition, card)
                }
            }
        }

    }

    interface OnItemClickListener {

        fun onItemClick(position: Int, data: QaGroupListInfo)
    }
}
