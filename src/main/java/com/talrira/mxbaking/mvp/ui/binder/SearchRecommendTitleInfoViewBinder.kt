/*
 * Binds a SearchRecommendTitleInfo to a heading row. The binder inflates the title layout and
 * passes each item to the holder. The holder writes the title only when it is not blank. With a
 * blank title, the TextView keeps whatever text it already holds, either the layout's own text or
 * the text from an earlier bind of a reused holder.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R

class SearchRecommendTitleInfoViewBinder :
        ItemViewBinder<SearchRecommendTitleInfo, SearchRecommendTitleInfoViewBinder.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, item: SearchRecommendTitleInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_search_recommend_title, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(item: SearchRecommendTitleInfo) {
            itemView.apply {
                if (item.title.isNotBlank()) {
                    findViewById<TextView>(R.id.tv_title).text = item.title
                }
            }
        }

    }

}
