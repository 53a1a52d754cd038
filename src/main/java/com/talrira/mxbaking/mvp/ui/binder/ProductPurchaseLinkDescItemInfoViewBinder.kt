/*
 * Binds a ProductPurchaseLinkDescItemInfo row by inflating item_product_purchase_link_desc. The
 * binder's optional listener defaults to null and is handed with each item to ViewHolder.bindView.
 * The body of bindView sets nothing on the view, so the row shows only what the layout itself
 * defines, whatever the item holds.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.mxbaking.R

class ProductPurchaseLinkDescItemInfoViewBinder(val mListener: ICardItemClickListener? = null) : ItemViewBinder<ProductPurchaseLinkDescItemInfo, ProductPurchaseLinkDescItemInfoViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: ProductPurchaseLinkDescItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProductPurchaseLinkDescItemInfoViewBinder.ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_product_purchase_link_desc,parent,false))
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Neither the item's desc nor its productFormula, nor the listener, is read here.
         */
        fun bindView(item: ProductPurchaseLinkDescItemInfo, listener: ICardItemClickListener?) {
            itemView.run {

            }

        }
    }
}
