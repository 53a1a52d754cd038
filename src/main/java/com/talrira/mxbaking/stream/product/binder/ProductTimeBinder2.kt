/*
 * Renders a ProductTimeCard as a row holding a nested RecyclerView of its times. Each row holder
 * creates one inner adapter when it is constructed and reuses it across binds. Binding only hands
 * card.times to updateDatas, which skips the refresh when the list equals the one shown before.
 */
package com.talrira.mxbaking.stream.product.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R

class ProductTimeBinder2 : ItemViewBinder<ProductTimeCard, ProductTimeBinder2.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, card: ProductTimeCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_product_time_2, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val adapter = ProductTimeBinder2Adapter()

        init {
            itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        }

        fun bindView(card: ProductTimeCard) {
            adapter.updateDatas(card.times)
        }
    }
}
