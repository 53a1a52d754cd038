/*
 * Shows the empty search state and lets the caller fill its flex_category container through the
 * fill lambda passed in.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R

class SearchEmptyBinder(private val fill: (ViewGroup.() -> Unit)) : ItemViewBinder<SearchEmpty, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(inflate(parent, R.layout.itemview_search_empty)) {}
    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            item: SearchEmpty
    ) {
        // fill runs on every bind with the container as its receiver, so it must cope with being
        // called again on a container it has already filled.
        fill.invoke(holder.itemView.findViewById(R.id.flex_category))
    }
}
