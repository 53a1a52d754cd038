/*
 * Binds the load-more row from ChatLoadMoreCard.loading. When loading, the row is full width,
 * wraps its content and is visible. Otherwise it is shrunk to zero size and set to GONE.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.imsdk.R

class ChatLoadMoreBinder constructor() :
    ItemViewBinder<ChatLoadMoreCard, ChatLoadMoreBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: ChatLoadMoreCard) {
        holder.bindView(card.loading)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): ViewHolder {
        val root = inflater.inflate(R.layout.item_chat_load_more, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(show: Boolean) {
            val lp = itemView.layoutParams
            if (show) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                itemView.visibility = View.VISIBLE
            } else {
                // Zero width and height are set besides GONE so the collapsed row takes no room in
                // the list.
                lp.height = 0
                lp.width = 0
                itemView.visibility = View.GONE
            }
            // The layout params object is changed in place rather than reassigned, so a layout
            // pass must be requested for the new size to apply.
            itemView.requestLayout()
        }
    }
}
