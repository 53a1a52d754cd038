/*
 * Renders one formula name as a selectable title row. The row's selected look comes from the
 * item's selected flag. A tap flips that flag and sends the listener the row position, code 4006
 * and the formula.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R

class ProductRelativeItemTitleItemInfoViewBinder(val mListener: ICardItemClickListener): ItemViewBinder<ProductRelativeItemTitleItemInfo, ProductRelativeItemTitleItemInfoViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: ProductRelativeItemTitleItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.interlayer_relative_title_item_info_list, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(item: ProductRelativeItemTitleItemInfo, mListener: ICardItemClickListener) {
            val view = itemView.findViewById<TextView>(R.id.tv_title)
            // Rows are recycled, so the selected state is set on every bind.
            view.isSelected = item.selected
            view.text = item.info.name
            view.setOnThrottleClickListener {
                // Only the model is toggled here; view.isSelected changes the next time this row
                // is bound.
                item.selected = !item.selected
                // adapterPosition is read when the tap happens, not at bind time, so it matches
                // the row's current place in the list.
                mListener.onCardItemClick(adapterPosition, 4006, item.info)
            }
        }
    }
}
