/*
 * Shows a VipNavigatorCard as one list item that holds a nested, single-row list of its
 * navigators. When the holder is created it sets up the nested RecyclerView and its adapter once.
 * Each later bind only passes the card's navigators to that adapter, so a recycled holder keeps
 * its layout manager and adapter.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.talrira.commonres.view.recycler.HorizontalRecyclerview
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.adapter.VipNavigatorAdapter

class VipNavigatorBinder: ItemViewBinder<VipNavigatorCard, VipNavigatorBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: VipNavigatorCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
    ): ViewHolder {

        val root = inflater.inflate(R.layout.item_vip_nav_grid, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each holder owns one adapter for its whole life, so rebinding to another card replaces
         * the data rather than the adapter.
         */
        private val mAdapter: VipNavigatorAdapter = VipNavigatorAdapter()

        init {
            itemView.findViewById<HorizontalRecyclerview>(R.id.recycler_view).apply {

                // NOWRAP keeps every navigator on a single row, and SPACE_BETWEEN puts the first
                // and last entries at the edges with even gaps between them.
                layoutManager = FlexboxLayoutManager(context).apply {
                    flexDirection = FlexDirection.ROW
                    flexWrap = FlexWrap.NOWRAP
                    alignItems = AlignItems.CENTER
                    justifyContent = JustifyContent.SPACE_BETWEEN
                }
                adapter = mAdapter

            }
        }

        fun bindView(card: VipNavigatorCard) {
            val dataList = card.navigators
            mAdapter.updateDataList(dataList)
            // Redraws the whole nested list, because each bind may replace every entry.
            mAdapter.notifyDataSetChanged()
        }
    }

}
