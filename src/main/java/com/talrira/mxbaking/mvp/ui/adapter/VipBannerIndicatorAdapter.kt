/*
 * Draws a row of banner page indicators, one Boolean per dot, where true marks the current page.
 * updateDatas sets the whole list, then updatePosSelected moves the single true flag and rebinds
 * only the dots on screen, without any notify call.
 */
package com.talrira.mxbaking.mvp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.mxbaking.R

class VipBannerIndicatorAdapter(): RecyclerView.Adapter<VipBannerIndicatorAdapter.ViewHolder>() {

    private val datas = ArrayList<Boolean>()

    /**
     * Returns null when position p has no bound holder, for example when it is off screen; that
     * dot then takes its state from datas when next bound.
     */
    private fun holder(rv: RecyclerView, p: Int) = rv.findViewHolderForAdapterPosition(p) as? ViewHolder

    override fun getItemCount(): Int = datas.size

    fun updateDatas(ds: List<Boolean>?) {
        datas.clear()
        if (ds != null) {
            datas.addAll(ds)
        }
        notifyDataSetChanged()
    }

    fun updatePosSelected(rv: RecyclerView, p: Int) {
        // Example: with datas [true, false, false] and p = 2, index is 0, so dot 0 is cleared and
        // dot 2 is set; p must lie within 0 until datas.size or the assignment throws.
        val index = datas.indexOfFirst {
            it
        }

        if(index == p) {
            return
        }

        if (index >= 0) {
            datas[index] = false
            holder(rv, index)?.bindView(false)
        }
        datas[p] = true
        holder(rv, p)?.bindView(true)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(datas.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_vip_indicator_item_view, parent, false))
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private var dp12 = dpToPx(12)
        private var dp5 = dpToPx(5)

        fun bindView(card: Boolean) {
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            params.height = dp5
            // The selected dot is 12dp wide and the others are 5dp square.
            params.width = if (card) dp12 else dp5
            itemView.layoutParams = params

            itemView.isSelected = card
        }
    }

}
