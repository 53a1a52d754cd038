/*
 * Binds the "more" row, whose content comes entirely from the layout; binding only attaches a
 * throttled tap handler that runs the item's onClick.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R

class SearchMoreBinder : ItemViewBinder<SearchMore, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflate(parent, R.layout.binder_search_more)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: SearchMore) {
        val v = holder.itemView
        // Rebinding replaces the listener, so a recycled view always calls the callback of the
        // item it currently shows.
        v.setOnThrottleClickListener { item.onClick() }
    }
}
