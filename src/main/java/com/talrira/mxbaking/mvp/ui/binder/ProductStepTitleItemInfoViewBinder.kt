/*
 * Renders a ProductStepTitleItemInfo as a header row by writing its title into tv_title of the
 * inflated header layout. The view is looked up on every bind, not cached.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R

class ProductStepTitleItemInfoViewBinder : ItemViewBinder<ProductStepTitleItemInfo, ProductStepTitleItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ProductStepTitleItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val rot = inflater.inflate(R.layout.item_product_step_status_header, parent, false)
        return ViewHolder(rot)
    }

    /**
     * A null itemView fails at the force unwrap before the holder is built.
     */
    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        fun bindView(item: ProductStepTitleItemInfo) {
            itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        }

    }
}
