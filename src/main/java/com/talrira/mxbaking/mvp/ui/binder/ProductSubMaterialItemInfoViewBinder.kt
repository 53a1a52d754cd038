/*
 * Renders a ProductSubMaterialItemInfo as a name and amount row, with a bottom divider between
 * rows.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R

class ProductSubMaterialItemInfoViewBinder : ItemViewBinder<ProductSubMaterialItemInfo, ProductSubMaterialItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ProductSubMaterialItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_product_sub_material, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(item: ProductSubMaterialItemInfo) {
            itemView.findViewById<TextView>(R.id.tv_name).text = item.title
            itemView.findViewById<TextView>(R.id.tv_amount).text = item.amount
            // Visibility is set in both branches because holders are recycled. Otherwise a divider
            // left GONE for a last row would carry over to a middle row. isLastItem defaults to
            // false, so the divider shows unless the caller marks the final item.
            itemView.findViewById<View>(R.id.v_bottom_divider).visibility = if(item.isLastItem) View.GONE else View.VISIBLE
        }

    }
}
