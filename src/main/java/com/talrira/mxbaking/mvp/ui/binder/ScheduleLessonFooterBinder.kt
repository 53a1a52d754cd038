/*
 * Shows the schedule footer row from a fixed layout that no item data changes.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R

class ScheduleLessonFooterBinder : ItemViewBinder<ScheduleLessonFooter, ScheduleLessonFooterBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.itemview_schedule_session_footer, parent, false))
    }

    /**
     * Nothing is bound here: the footer layout shows no item data, and the item's sessionId is not
     * read.
     */
    override fun onBindViewHolder(holder: ViewHolder, card: ScheduleLessonFooter) {
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
