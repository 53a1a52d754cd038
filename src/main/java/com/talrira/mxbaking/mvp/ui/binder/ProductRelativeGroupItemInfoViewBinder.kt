/*
 * Renders a group of related formulas as a nested horizontal list inside one card. Each outer
 * holder owns its own list and MultiTypeAdapter, which are created once with the holder. Each bind
 * rebuilds that list from the group's formulas and flags the one at selectedPos. The click
 * listener given to the binder is passed through to the inner item binder.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.mxbaking.R

class ProductRelativeGroupItemInfoViewBinder(private val mListener: ICardItemClickListener) :
        ItemViewBinder<ProductRelativeGroupItemInfo, ProductRelativeGroupItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ProductRelativeGroupItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.holder_product_relative_group_card, parent, false)
        return ViewHolder(view, mListener)
    }

    class ViewHolder(itemView: View, listener: ICardItemClickListener) : RecyclerView.ViewHolder(itemView) {

        /**
         * mAdapter holds this same list by reference, so the list is refilled in place rather than
         * replaced.
         */
        private val mCardList: MutableList<ProductRelativeItemTitleItemInfo> = mutableListOf()
        private val mAdapter = MultiTypeAdapter(mCardList)

        init {
            itemView.findViewById<RecyclerView>(R.id.recycler_view).apply {
                adapter = mAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
            mAdapter.register(ProductRelativeItemTitleItemInfo::class.java, ProductRelativeItemTitleItemInfoViewBinder(listener) as ItemViewDelegate<ProductRelativeItemTitleItemInfo, *>)
        }

        fun bindView(item: ProductRelativeGroupItemInfo) {
            mCardList.clear()
            // Example: three formulas with selectedPos 1 give the flags false, true, false. A
            // selectedPos of -1 or one past the end flags none.
            item.relativeFormulas.forEachIndexed { i, f ->
                mCardList.add(ProductRelativeItemTitleItemInfo(f, i == item.selectedPos))
            }
            mAdapter.notifyDataSetChanged()
        }
    }
}
