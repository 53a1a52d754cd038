/*
 * Binds ProductPurchaseLinkUrlItemInfo items for a MultiType list by inflating the URL card
 * layout. Each item is handed to its holder together with the optional listener given at
 * construction.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.mxbaking.R

class ProductPurchaseLinkUrlItemInfoViewBinder(
        val mListener: ICardItemClickListener? = null): ItemViewBinder<ProductPurchaseLinkUrlItemInfo, ProductPurchaseLinkUrlItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ProductPurchaseLinkUrlItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // Inflated with attachToRoot set to false so that the RecyclerView attaches the view
        // itself.
        val view = inflater.inflate(R.layout.holder_product_purchase_link_url_card, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(item: ProductPurchaseLinkUrlItemInfo, listener: ICardItemClickListener?) {
        }
    }
}
