/*
 * Shows a VipInspirationsCard as a nested horizontal list fed by VipInspirationsBinderAdapter. The
 * nested RecyclerView is set up once per holder: fixed size, a prefetch of three items when its
 * layout manager is linear, and a recycled-view pool shared by every holder. Binding only hands
 * the card's inspiration list to the adapter's updateDatas.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.recycler.HorizontalRecyclerview
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.adapter.VipInspirationsBinderAdapter

class VipInspirationsBinder : ItemViewBinder<VipInspirationsCard, VipInspirationsBinder.ViewHolder>(){

    override fun onBindViewHolder(holder: ViewHolder, card: VipInspirationsCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view: View = inflater.inflate(R.layout.item_vip_inspirations, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * Held in the companion, so one pool serves every holder; item views dropped by one
             * nested list can be reused by another.
             */
            val recyclerViewPool = RecyclerView.RecycledViewPool()
        }

        private val adapter = VipInspirationsBinderAdapter()

        init {

            itemView.findViewById<HorizontalRecyclerview>(R.id.rv).run {
                // Tells the RecyclerView its own size does not depend on adapter contents, so data
                // changes do not force a full relayout of the list.
                setHasFixedSize(true)
                (layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = 3
                setRecycledViewPool(recyclerViewPool)
                // The label is needed because inside run, a bare adapter means the RecyclerView's
                // own property.
                adapter = this@ViewHolder.adapter
            }
        }

        fun bindView(card: VipInspirationsCard) {
            adapter.updateDatas(card.inspirations)
        }
    }

}
