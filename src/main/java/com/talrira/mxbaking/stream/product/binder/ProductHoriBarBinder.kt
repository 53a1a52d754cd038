/*
 * Binds a ProductHoriBarCard into one horizontal bar row of a MultiType list. onCreateViewHolder
 * inflates the row layout and passes the binder's optional Event to each ViewHolder.
 * onBindViewHolder has the holder fill the icon, title, right icon and description from the card's
 * getters. A tap on the row background reports the holder's position and the card through Event.
 */
package com.talrira.mxbaking.stream.product.binder

import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R

/**
 * 入口
 */
class ProductHoriBarBinder(val evt: Event?) :
    ItemViewBinder<ProductHoriBarCard, ProductHoriBarBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: ProductHoriBarCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view: View = inflater.inflate(R.layout.component_product_hori_bar, parent, false)
        return ViewHolder(view, evt)
    }

    /**
     * 点击事件的回调
     */
    interface Event {

        fun onClickProductHoriBar(p: Int, card: ProductHoriBarCard)
    }

    class ViewHolder(itemView: View, val evt: Event?) : RecyclerView.ViewHolder(itemView) {

        fun bindView(card: ProductHoriBarCard) {
            itemView.findViewById<ImageView>(R.id.iv_flag).setImageResource(card.getFlagImgRes())
            itemView.findViewById<TextView>(R.id.tv_title).setText(card.getFlagTextRes())

            val ivRight = itemView.findViewById<AppCompatImageView>(R.id.iv_right)
            ivRight.setImageResource(card.getRightImgRes())

            val tvDesc = itemView.findViewById<TextView>(R.id.tv_desc)
            tvDesc.text = card.getFlagDesc()

            itemView.findViewById<View>(R.id.v_item_bg).setOnThrottleClickListener {
                // adapterPosition is read when the tap happens, not at bind time, so it follows
                // later changes to the list; with a null evt the tap does nothing.
                evt?.onClickProductHoriBar(adapterPosition, card)
            }
        }
    }

}
