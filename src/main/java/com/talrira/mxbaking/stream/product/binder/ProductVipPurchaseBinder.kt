/*
 * Renders a list card whose only behavior is a purchase button. The multitype adapter calls
 * onCreateViewHolder to inflate the card layout, then onBindViewHolder, which hands the card to
 * the holder to wire the button's click.
 */
package com.talrira.mxbaking.stream.product.binder

import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.impl.H5ServiceImpl

class ProductVipPurchaseBinder: ItemViewBinder<ProductVipPurchaseCard, ProductVipPurchaseBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, card: ProductVipPurchaseCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_product_vip_purchase_card, parent, false)
        return ViewHolder(view)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The card carries no fields, so binding only looks up the button and registers its click
         * handler again on each bind. The handler reads itemView.context at click time and passes
         * a title string and the URL from H5ServiceImpl().getHelpUrl().
         */
        fun bindView(card: ProductVipPurchaseCard) {

            val btnVipPurchase = itemView.findViewById<TextView>(R.id.btn_vip_purchase)
            btnVipPurchase.setOnThrottleClickListener {
                ArouterUtils.jumpWebViewActivity(itemView.context, "米焙VIP", H5ServiceImpl().getHelpUrl())
            }
        }
    }
}
