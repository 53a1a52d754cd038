/*
 * Binds a scheduled lesson card: a date label, the cover, name, description and video duration. A
 * throttled tap opens the lesson detail screen. Each bind rewrites every field, so a recycled
 * holder shows only the current card.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.commonservice.entity.ScheduleLesson
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.formatDuration
import com.talrira.mxbaking.R

import kotlinx.android.synthetic.main.itemview_schedule_lesson.view.*

class ScheduleLessonBinder : ItemViewBinder<ScheduleLesson, ScheduleLessonBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: ScheduleLesson) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.itemview_schedule_lesson, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(card: ScheduleLesson) {
            itemView.apply {
                // A lesson dated today gets a 今日 prefix before its month and day. Lessons on other
                // days show only the month and day.
                tv_time.text = if (card.isToday) card.lesson_time.formatMillis("今日 /MM月dd日")
                else card.lesson_time.formatMillis("MM月dd日")
                iv_cover.loadWithListener(card.lesson?.product?.cover, 360)
                tv_subject.text = card.lesson?.product?.name
                tv_desc.text = card.lesson?.product?.desc ?: ""
                tv_video_duration.text = card.duration.formatDuration()
                // The listener is replaced on every bind and captures this card, so a recycled
                // view opens the lesson it now shows.
                setOnThrottleClickListener {
                    ArouterUtils.jumpLessonDetailActivity(it.context, card.lesson_id)
                }
            }
        }
    }
}
