/*
 * Renders the title row of a program purchase session from the item's camp: a subject, a date line
 * and a total lesson count. onCreateViewHolder passes the optional Event into each ViewHolder. The
 * holder's init reports its subject and time views once per created holder, while bindView
 * rewrites the texts on every bind.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.mxbaking.R

import kotlinx.android.synthetic.main.itemview_peogram_purchase_session_title.view.*

class ProgramPurchaseSessionTitleViewBinder(private val evt: Event? = null) :
    ItemViewBinder<ProgramPurchaseSessionTitle, ProgramPurchaseSessionTitleViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ProgramPurchaseSessionTitle) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.itemview_peogram_purchase_session_title, parent, false), evt = evt)
    }

    class ViewHolder(itemView: View, private val evt: Event? = null) : RecyclerView.ViewHolder(itemView) {
        fun bindView(item: ProgramPurchaseSessionTitle) {
            itemView.apply {
                tv_subject.text = item.camp?.subject
                // When commodity_type is 6, the line shows the stage number, counting idx from
                // zero so that idx 2 reads 第3期, followed by the start date. Any other type shows
                // the start–end date range.
                tv_time?.text = if (item.camp?.commodity_type == 6) "第${
                    (item.camp?.stage?.idx.intOrDefault() + 1)
                }期 ${item.camp?.programStartTime.longOrDefault().formatMillis("yyyy年MM月dd日")}"
                else "开营时间：${item.camp?.programStartTime.longOrDefault().formatMillis("yyyy年MM月dd日")}-${
                    item.camp?.programEndTime.longOrDefault().formatMillis("yyyy年MM月dd日")
                }"
                tv1.text = "/ 共${item.camp?.getTotalLiveCount().intOrDefault()}节"
                // Album mode hides the date line completely, whatever text was just set.
                tv_time?.visibility = if (item.albumMode) View.GONE else View.VISIBLE
            }
        }

        init {
            // The callback is posted so it runs later on the UI thread rather than inside the
            // constructor. It fires once per created holder, not on each bind.
            itemView.tv_subject?.post {
                evt?.onItemViewInflated(itemView?.tv_subject, itemView?.tv_time)
            }
        }
    }

    interface Event {
        fun onItemViewInflated(tvSubject: TextView?, tvTime: TextView?)
    }
}
