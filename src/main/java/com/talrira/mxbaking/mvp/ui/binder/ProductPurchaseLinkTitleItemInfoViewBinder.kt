/*
 * Binds ProductPurchaseLinkTitleItemInfo items for a MultiType list by inflating the title card
 * layout and wiring its close icon to the optional listener. Clicks are throttled, and each
 * reports the holder's adapter position with the fixed code 5003. The item's own fields are not
 * read.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R

class ProductPurchaseLinkTitleItemInfoViewBinder(
        val mListener: ICardItemClickListener? = null): ItemViewBinder<ProductPurchaseLinkTitleItemInfo, ProductPurchaseLinkTitleItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ProductPurchaseLinkTitleItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.holder_product_purchase_link_title_card, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(item: ProductPurchaseLinkTitleItemInfo, listener: ICardItemClickListener?) {
            itemView.findViewById<ImageView>(R.id.iv_close).setOnThrottleClickListener {
                // adapterPosition is read at click time, so it reflects moves since binding. It
                // can be RecyclerView.NO_POSITION if the holder was removed.
                listener?.onCardItemClick(adapterPosition, 5003)
            }
        }
    }
}
