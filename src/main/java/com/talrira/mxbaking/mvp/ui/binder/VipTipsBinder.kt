/*
 * Shows a VipTipsCard as a list item holding a nested horizontal list of tips. The holder sets up
 * its nested RecyclerView once at creation, and bindView passes the card's tips to the holder's
 * own adapter. Every holder of this binder shares one view pool.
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
import com.talrira.mxbaking.mvp.ui.adapter.VipTipsBinderAdapter

class VipTipsBinder : ItemViewBinder<VipTipsCard, VipTipsBinder.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, card: VipTipsCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
    ): ViewHolder {

        val root = inflater.inflate(R.layout.item_user_vip_tips, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * This sits in the companion object, so there is one pool per process. The nested
             * lists of all tip rows reuse each other's tip views and don't inflate new ones.
             */
            val recyclerViewPool = RecyclerView.RecycledViewPool()
        }

        private val adapter = VipTipsBinderAdapter()

        init {
            itemView.findViewById<HorizontalRecyclerview>(R.id.rv).run {
                // This tells RecyclerView that content changes won't resize the nested list, so it
                // can skip a relayout of its own bounds.
                setHasFixedSize(true)
                (layoutManager as? LinearLayoutManager)?.apply {
                    initialPrefetchItemCount = 3
                }
                setRecycledViewPool(recyclerViewPool)
                // The label is needed because, inside run, a bare `adapter` would refer to the
                // RecyclerView's own adapter property.
                adapter = this@ViewHolder.adapter
            }

        }

        fun bindView(card: VipTipsCard) {
            adapter.updateDatas(card.tips)
        }
    }

}
