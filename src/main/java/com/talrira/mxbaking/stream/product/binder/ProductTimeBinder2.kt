package com.talrira.mxbaking.stream.product.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.c_2
import com.talrira.mxbaking.R

/**
 * Shows a ProductTimeCard's times as a nested list inside one row.
 */
class ProductTimeBinder2 : c_2<ProductTimeCard, ProductTimeBinder2.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, card: ProductTimeCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(2131493278, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.a0_2(itemView) {
        /**
         * Each holder owns its own adapter, attached once in init and reused across binds, so
         * rebinding only swaps the data.
         */
        private val adapter = ProductTimeBinder2Adapter()

        init {
            itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        }

        fun bindView(card: ProductTimeCard) {
            adapter.updateDatas(card.times)
        }
    }
}
