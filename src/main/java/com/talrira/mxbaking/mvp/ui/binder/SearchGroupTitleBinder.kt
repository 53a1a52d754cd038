/*
 * Binds a SearchGroupTitle to a row inflated from binder_search_group_title, writing its title
 * into tv_title; the holder is an anonymous ViewHolder that keeps no view references, so each bind
 * looks the TextView up again.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R

class SearchGroupTitleBinder : ItemViewBinder<SearchGroupTitle, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflate(parent, R.layout.binder_search_group_title)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: SearchGroupTitle) {
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
    }
}
