/*
 * Adds sticky section headers to a MultiType list of schedule rows. The registered binders draw
 * the rows, while the sticky header adapter groups rows that share the id from getHeaderId and
 * draws one header per group, titled with the lesson's timeTag.
 */
package com.talrira.mxbaking.mvp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.view.sticky.StickyRecyclerHeadersAdapter
import com.talrira.commonservice.entity.ScheduleLesson
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.binder.ScheduleLessonFooter

class VipLessonTimetableAdapter(private val mDataList: List<Any>)
    : MultiTypeAdapter(mDataList), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * ScheduleLesson and ScheduleLessonFooter rows both give their sessionId, so a footer joins
     * its lessons' group. Any other item type, or a null sessionId, falls back to 0L.
     */
    override fun getHeaderId(position: Int): Long {
        return (mDataList[position] as? ScheduleLesson)?.sessionId ?: (mDataList[position] as? ScheduleLessonFooter)?.sessionId
        ?: 0L
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_vip_lesson_timetable, parent, false)
        return TitleViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If the row at this position is a footer or another type, the method returns early and
        // the header keeps whatever title it already shows.
        val data = mDataList[position] as? ScheduleLesson ?: return
        val headerView = holder.itemView
        headerView.findViewById<TextView>(R.id.tv_title).text = data.timeTag
    }


    inner class TitleViewHolder(contentView: View)
        : RecyclerView.ViewHolder(contentView)
}
