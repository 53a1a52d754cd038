/*
 * Shows each past search string as a chip and reports taps to the ICardItemClickListener given to
 * the binder. The binder passes that same listener to every holder on each bind. A tap sends the
 * holder's adapter position, the fixed code 4020 and the string.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.google.android.flexbox.FlexboxLayoutManager
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R

class SearchHistoryItemInfoViewBinder(private var mClickListener: ICardItemClickListener) :
        ItemViewBinder<String, SearchHistoryItemInfoViewBinder.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.bindView(item, mClickListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_search_history_item_info, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(item: String, listener: ICardItemClickListener) {
            itemView.apply {
                findViewById<TextView>(R.id.tv_content).text = item
                layoutParams?.apply {
                    // The flex settings apply only when the parent is a FlexboxLayoutManager; zero
                    // grow and shrink keep each chip at its own content width.
                    if (this is FlexboxLayoutManager.LayoutParams) {
                        flexShrink = 0f
                        flexGrow = 0f
                    }
                }
                setOnThrottleClickListener {
                    // The position is read when the tap happens rather than at bind time, so it
                    // reflects any later moves in the list.
                    listener.onCardItemClick(adapterPosition, 4020, item)
                }
            }
        }
    }

}
