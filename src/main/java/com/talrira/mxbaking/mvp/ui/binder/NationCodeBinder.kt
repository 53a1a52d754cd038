/*
 * Binds a NationCodeItemInfo to a selectable row, styling it from its isSelected flag and
 * forwarding taps with the wrapped NationCodeInfo to an ICardItemClickListener. The listener
 * belongs to the binder and is handed to the holder on every bind rather than stored in it.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.card_nation_code_item.view.*

class NationCodeBinder(private val iAdapterItemClickListener: ICardItemClickListener) :
    ItemViewBinder<NationCodeItemInfo, NationCodeBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, info: NationCodeItemInfo) {
        holder.bindView(info, iAdapterItemClickListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.card_nation_code_item, parent,
                false
            )
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(
            item: NationCodeItemInfo,
            iAdapterItemClickListener: ICardItemClickListener
        ) = with(itemView) {
            tv_nation_name.text = item.info.n
            // The selected state drives any state-dependent styling of the name view; this holder
            // never changes isSelected itself.
            tv_nation_name.setSelected(item.isSelected)
            setOnThrottleClickListener {
                // Reports the position at click time, -1 as the second argument, and the unwrapped
                // info rather than the wrapper.
                iAdapterItemClickListener.onCardItemClick(adapterPosition, -1, item.info)
            }
        }
    }

}
