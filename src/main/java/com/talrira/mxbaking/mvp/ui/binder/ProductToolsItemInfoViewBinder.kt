/*
 * Shows a ProductToolsItemInfo as a single tag label. onCreateViewHolder inflates
 * product_tools_item, and bindView copies the item's name into tv_tag_name.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.product_tools_item.view.*

class ProductToolsItemInfoViewBinder : ItemViewBinder<ProductToolsItemInfo, ProductToolsItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ProductToolsItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.product_tools_item, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(item: ProductToolsItemInfo) {
            // Only the name is bound here; the holder sets no click handling.
            itemView.tv_tag_name.text = item.name
        }
    }

}
