/*
 * Renders a failed-search row as a tappable retry prompt in a MultiType list, reusing the "more"
 * row layout, whose root must be a TextView because onBindViewHolder casts it to one.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R

class SearchErrorBinder : ItemViewBinder<SearchError, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflate(parent, R.layout.binder_search_more)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: SearchError) {
        val v = holder.itemView as TextView
        v.text = "加载失败，点击重试"
        val lp = v.layoutParams
        // Sets a 160dp height in pixels, e.g. 320 px at density 2.0; assigning the params back to
        // the view applies the new height.
        lp.height = (160 * v.resources.displayMetrics.density).toInt()
        v.layoutParams = lp
        v.setOnThrottleClickListener { item.retry() }
    }
}
