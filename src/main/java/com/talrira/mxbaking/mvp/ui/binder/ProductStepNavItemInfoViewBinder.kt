/*
 * On each bind, the tab row is cleared and rebuilt with one inflated TextView per step, and the
 * tab whose index equals item.selectedIndex is marked selected.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.mxbaking.R

/**
 * Row of step names above a product's steps. Tapping a step selects it and reports
 * onCardItemClick(position, 2, stepIndex), which the step page keeps as its current step.
 */
class ProductStepNavItemInfoViewBinder(private val listener: ICardItemClickListener?) :
    ItemViewBinder<ProductStepNavItemInfo, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_product_step_nav, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ProductStepNavItemInfo) {
        val container = holder.itemView.findViewById<LinearLayout>(R.id.ll_steps)
        // Holders are recycled, so without this clear, tabs from a previous item would remain and
        // pile up.
        container.removeAllViews()
        item.list.forEachIndexed { index, step ->
            val tv = LayoutInflater.from(container.context).inflate(R.layout.item_product_step_nav_tab, container, false) as TextView
            tv.text = step.name
            tv.isSelected = index == item.selectedIndex
            tv.setOnClickListener {
                // The item itself is changed, so the selection survives rebinding;
                // notifyItemChanged then rebuilds the row. For example, tapping step 2 of 4 moves
                // the highlight from index 0 to index 2.
                item.selectedIndex = index
                adapter.notifyItemChanged(holder.adapterPosition)
                listener?.onCardItemClick(holder.adapterPosition, 2, index)
            }
            container.addView(tv)
        }
    }
}
