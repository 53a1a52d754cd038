/*
 * Binds a lesson search result row with its cover image, formatted duration, name with
 * server-supplied highlight ranges and album label, and opens the lesson detail screen on tap.
 * Views are looked up by id on every bind.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonsdk.image.loadWithListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.SearchLesson
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.formatDuration
import com.talrira.mxbaking.R

class SearchLessonBinder : ItemViewBinder<SearchLesson, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflate(parent, R.layout.binder_search_lesson)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: SearchLesson) {
        val itemView = holder.itemView
        itemView.findViewById<RCImageView>(R.id.iv_lesson_cover)
            .loadWithListener(item.cover)
        // The duration is multiplied by 1000 before formatting, so 90 becomes 90000; a zero or
        // negative duration hides the label.
        itemView.findViewById<TextView>(R.id.tv_lesson_duration).text =
            (item.duration * 1000).formatDuration()
        itemView.findViewById<TextView>(R.id.tv_lesson_duration).visibility =
            if (item.duration > 0) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.tv_lesson_name).text =
            highlight(itemView, item.name, item.name_hl)
        val albumName = item.album?.name
        // When the album or its name is null or blank the label is hidden, so the interpolated
        // text is never shown.
        itemView.findViewById<TextView>(R.id.tv_lesson_album).text = "所属专辑：$albumName"
        itemView.findViewById<TextView>(R.id.tv_lesson_album).visibility =
            if (albumName.isNullOrBlank()) View.GONE else View.VISIBLE
        itemView.setOnThrottleClickListener {
            ArouterUtils.jumpLessonDetailActivity(itemView.context, item.id)
        }
    }
}
