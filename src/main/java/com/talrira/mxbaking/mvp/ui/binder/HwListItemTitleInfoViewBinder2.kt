/*
 * Works the same as the first title binder, but for HwListItemTitleInfo2 and the
 * item_hw_list_item_title_info_2 layout; each bind writes the item's string resource into
 * tv_title.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R

class HwListItemTitleInfoViewBinder2 : ItemViewBinder<HwListItemTitleInfo2, HwListItemTitleInfoViewBinder2.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: HwListItemTitleInfo2) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_hw_list_item_title_info_2, parent, false))
    }

    /**
     * If a null itemView is passed, the !! throws when the holder is built; onCreateViewHolder
     * always passes the inflated view.
     */
    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        fun bindView(item: HwListItemTitleInfo2) {
            (itemView.findViewById<TextView>(R.id.tv_title)).setText(item.titleResId)
        }
    }
}
