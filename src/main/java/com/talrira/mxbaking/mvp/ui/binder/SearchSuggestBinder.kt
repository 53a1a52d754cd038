/*
 * Binds a search-suggestion row, highlighting the first case-insensitive match of the keyword and
 * handing the suggestion text to onPick on tap.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.SearchSuggest
import com.talrira.mxbaking.R

class SearchSuggestBinder(
    private val keyword: () -> String,
    private val onPick: (String) -> Unit,
) : ItemViewBinder<SearchSuggest, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflate(parent, R.layout.binder_search_suggest)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: SearchSuggest) {
        // keyword() is read at bind time, so rows already on screen keep the highlight of the
        // query they were bound with.
        holder.itemView.findViewById<TextView>(R.id.tv_suggest).text =
            highlightKeyword(holder.itemView, item.text, keyword())
        holder.itemView.setOnThrottleClickListener {
            // Null or blank suggestions are ignored on tap; onPick receives the text unchanged.
            item.text?.takeIf { it.isNotBlank() }?.let(onPick)
        }
    }
}
