/*
 * Shows one indicator per Boolean flag and marks an item view selected when its flag is true.
 * updateDatas replaces all flags and rebinds every item. updatePosSelected moves the true flag and
 * rebinds only holders that are on screen; off-screen items read the new flag on their next bind.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import com.talrira.mxbaking.R

class ProductPurchaseLinkIndicatorAdapter : RecyclerView.Adapter<ProductPurchaseLinkIndicatorAdapter.ViewHolder>() {

    private val datas = ArrayList<Boolean>()

    /**
     * Returns null when that position has no attached holder, for example when it is scrolled out
     * of view.
     */
    private fun holder(rv: RecyclerView, p: Int): ViewHolder? {
        return rv.findViewHolderForAdapterPosition(p) as? ViewHolder
    }

    override fun getItemCount(): Int { return datas.size }

    fun updateDatas(ds: List<Boolean>?) {
        datas.clear()
        ds?.let {
            datas.addAll(it)
        }
        notifyDataSetChanged()
    }

    /**
     * Example: with [false, true, false] and p = 2, flag 1 is cleared and flag 2 is set; calling
     * again with p = 2 returns early. A p outside the list throws on datas[p].
     */
    fun updatePosSelected(rv: RecyclerView, p: Int) {
        val sp = datas.indexOf(true)
        if (sp == p) return
        if (sp >= 0) {
            datas[sp] = false
            val holder = holder(rv, sp)
            holder?.bindView(false)
        }
        datas[p] = true
        val holder = holder(rv, p)
        holder?.bindView(true)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(datas[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product_purchase_link_indicator, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(card: Boolean) {
            itemView.isSelected = card
        }
    }
}
