/*
 * Shows a HwListItemTitleInfo as a title row in a MultiType list: the layout is inflated without
 * attaching it to the parent, and each bind sets tv_title from the item's string resource id.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R

class HwListItemTitleInfoViewBinder : ItemViewBinder<HwListItemTitleInfo, HwListItemTitleInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: HwListItemTitleInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_hw_list_item_title_info, parent, false))
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        /**
         * setText receives an Int, so titleResId is resolved as a string resource and is not shown
         * as a number.
         */
        fun bindView(item: HwListItemTitleInfo) {
            (itemView.findViewById<TextView>(R.id.tv_title)).setText(item.titleResId)
        }
    }
}
