/*
 * Wires a MultiTypeAdapter list to drag-to-reorder and swipe-to-dismiss: each callback edits items
 * in place, notifies the RecyclerView, then forwards the change to the optional Event listener.
 */
package com.talrira.mxbaking.mvp.ui.adapter

import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.view.decoration.ItemTouchHelperAdapter
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.entity.ChatCommon
import java.util.Collections

class CommonWordsManageAdapter(mDataList: List<Any>, var evt: Event? = null) : MultiTypeAdapter(mDataList), ItemTouchHelperAdapter {

    interface Event {

        fun onItemMove(fromPosition: Int, toPosition: Int)

        fun onItemSlideDismiss(card: ChatCommon)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        LogHelper.logDebug(this, "onItemMove fromPosition:===$fromPosition====toPosition:====$toPosition")
        // Swaps just the two positions, so for neighbours 2 and 3 this equals a move; items must
        // allow set.
        Collections.swap(this.items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        evt?.onItemMove(fromPosition, toPosition)
        return true
    }

    override fun onItemDismiss(position: Int) {
        LogHelper.logDebug(this, "onItemDismiss position:====$position")
        (this.items as? MutableList<Any>)?.run {
            (getOrNull(position) as? ChatCommon)?.let {
                // Removal happens only when items is mutable and holds a ChatCommon at position;
                // otherwise nothing changes and Event is not called.
                removeAt(position)
                notifyItemRemoved(position)
                evt?.onItemSlideDismiss(it)
            }
        }


    }

}
