package com.talrira.mxbaking.mvp.ui.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R

/**
 * One entry of the chat input panel's feature menu (album, capture, live, sign-in): icon over its
 * label; a tap goes to evt.
 */
class ChatBottomFeatureViewBinder(private val evt: Event?) :
    ItemViewBinder<ChatBottomFeature, RecyclerView.ViewHolder>() {

    interface Event {
        fun onClickBottomFeatureItem(card: ChatBottomFeature)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_chat_bottom_feature, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ChatBottomFeature) {
        val tv = holder.itemView.findViewById<TextView>(R.id.tv_feature)
        tv.text = item.getBottomText()
        // The icon goes above the label; getTopRes() must be a drawable id, or 0 for no icon.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, item.getTopRes(), 0, 0)
        // The listener captures the bound item and is replaced on each bind, so a recycled row
        // reports its new item.
        holder.itemView.setOnClickListener { evt?.onClickBottomFeatureItem(item) }
    }
}
