/*
 * Shows a section header in a MultiType list: the binder inflates item_question_title for each
 * QuestionItemTitleInfo, and the holder copies its title into tv_title. No click handling or
 * shared state is involved. Each bind replaces the text, so a reused holder never keeps an earlier
 * title.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R

class QuestionItemTitleInfoViewBinder : ItemViewBinder<QuestionItemTitleInfo, QuestionItemTitleInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: QuestionItemTitleInfo) {
        holder.bindView(item)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(
            R.layout.item_question_title, parent, false
        )
        return ViewHolder(
            view
        )
    }

    //An inner class for common use ViewHolder
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(item: QuestionItemTitleInfo) {

            itemView.apply {
                this.findViewById<TextView>(R.id.tv_title).text = item.title
            }
        }
    }
}
