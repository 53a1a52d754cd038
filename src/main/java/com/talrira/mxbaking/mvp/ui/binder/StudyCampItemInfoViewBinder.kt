/*
 * Binds each StudyCampItemInfo row to its subject and its opening-to-closing date range, and wires
 * two throttled links: one opens the user's chat group for the camp and the other opens the camp's
 * study plan web page. The binder only inflates item_studycamp_item_info and forwards each item to
 * ViewHolder.bindView.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.base.h5URL
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.imsdk.entity.StudyCampItemInfo
import com.talrira.mxbaking.R

class StudyCampItemInfoViewBinder: ItemViewBinder<StudyCampItemInfo, StudyCampItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: StudyCampItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_studycamp_item_info, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * This suppresses the lint warning about building display text by string concatenation for
         * the date line.
         */
        @SuppressLint("SetTextI18n")
        fun bindView(item: StudyCampItemInfo) {

            itemView.findViewById<TextView>(R.id.tv_subject).text = item.subject
            // Both timestamps go through formatMillis with the same year-month-day pattern and are
            // joined by a hyphen after the fixed label.
            itemView.findViewById<TextView>(R.id.tv_start_time).text =
                "开营时间：" + item.start_time.formatMillis("yyyy年MM月dd日") + "-" + item.end_time.formatMillis("yyyy年MM月dd日")

            itemView.findViewById<TextView>(R.id.tv_group).setOnThrottleClickListener {
                // When my_group is null, a tap does nothing, so a user without a group gets no
                // feedback.
                item.my_group?.let {
                    ArouterUtils.startChatActivity(itemView.context, it.convert2ChatBean)
                }
            }

            itemView.findViewById<TextView>(R.id.tv_plan).setOnThrottleClickListener {
                // The plan URL is built from item.id. The null-context guard skips navigation if
                // no context is available.
                itemView.context?.let {
                    ArouterUtils.jumpWebViewActivity(
                        it,
                        inputUrl = h5URL.studyPlanUrl(item.id)
                    )
                }

            }
        }
    }
}
