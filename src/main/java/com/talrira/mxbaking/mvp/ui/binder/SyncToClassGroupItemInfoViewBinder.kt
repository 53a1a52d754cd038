/*
 * Renders the sync-to-class-group switch row in a multitype RecyclerView list. The binder inflates
 * the row layout. Each bind sets the switch from isSync and sends throttled taps on the whole row
 * to the shared listener. After that, the listener can call updateView on the holder to change the
 * switch.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.kyleduo.switchbutton.SwitchButton
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R

class SyncToClassGroupItemInfoViewBinder(
    private val mListener: ICardItemClickListener
) : ItemViewBinder<SyncToClassGroupItemInfo, SyncToClassGroupItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: SyncToClassGroupItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_sync_to_class_group, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View?): RecyclerView.ViewHolder(itemView!!) {

        fun bindView(item: SyncToClassGroupItemInfo, listener: ICardItemClickListener) {
            // Setting the state without an event keeps rebinding from looking like a user toggle,
            // unlike updateView, which assigns isChecked directly.
            itemView.findViewById<SwitchButton>(R.id.sb_sync_class_group).setCheckedImmediatelyNoEvent(item.isSync)


            itemView.setOnThrottleClickListener {
                // Code 5 marks this row type, and passing the holder lets the listener call
                // updateView.
                listener.onCardItemClick(adapterPosition, 5, item, this)
            }
        }

        fun updateView(sync: Boolean) {
            itemView.findViewById<SwitchButton>(R.id.sb_sync_class_group).isChecked = sync
        }
    }

}
