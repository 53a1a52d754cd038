/*
 * Binds CardDividerItemInfo items in a multitype list. Each row inflates a layout that holds a
 * divider view; binding copies the item's colours, height and margins onto that view and registers
 * a click handler through setOnThrottleClickListener. The listener is fixed when the binder is
 * built and may be null, in which case clicks do nothing.
 */
package com.talrira.commonres.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.R
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.setSizeAndMarginsDp

class CardDividerItemInfoViewBinder(val mListener : ICardItemClickListener? = null):ItemViewBinder<CardDividerItemInfo,CardDividerItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: CardDividerItemInfo) {
       holder.bindView(item,mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val root = inflater.inflate(R.layout.item_card_divider_item_info, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(itemInfo: CardDividerItemInfo, listener : ICardItemClickListener?){
            itemView.setBackgroundResource(itemInfo.backgroundColorRes)
            itemView.findViewById<View>(R.id.divider).setBackgroundResource(itemInfo.dividerColorRes)
            // 分割线的 视图，宽度用默认值
            itemView.findViewById<View>(R.id.divider).setSizeAndMarginsDp(
                height = itemInfo.height, marginLeft = itemInfo.marginLeft,//高，左
                marginTop = itemInfo.marginTop, marginRight = itemInfo.marginRight, marginBottom = itemInfo.marginBottom//上,右,下
            )
            // adapterPosition is read when the click happens, so it gives the row's position at
            // click time, not at bind time.
            itemView.setOnThrottleClickListener{
                listener?.onCardItemClick(adapterPosition,itemInfo.clickType,itemInfo.extr)
            }
        }

    }
}
