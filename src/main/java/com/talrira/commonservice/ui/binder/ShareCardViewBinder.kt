/*
 * A MultiType binder that inflates one share-panel row per ShareCard. It fills in the icon and
 * name, and passes throttled clicks to the optional listener along with the row's position.
 */
package com.talrira.commonservice.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.R

/**
 * desc: 分享面板中的分享/操作项
 */
class ShareCardViewBinder(private val listener: OnShareCardClickListener?)
    : ItemViewBinder<ShareCard, ShareCardViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_share_card, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, card: ShareCard) {
        // The views are looked up on every bind because the ViewHolder keeps no references to
        // them.
        holder.itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(card.icon)
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = card.name
        // The click handler is replaced on each bind, so a recycled row always reports the card it
        // currently shows.
        holder.itemView.setOnThrottleClickListener {
            // The position is read at click time. It can be RecyclerView.NO_POSITION if the row is
            // being removed.
            listener?.onShareCardClick(holder.adapterPosition, card)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun interface OnShareCardClickListener {
        fun onShareCardClick(position: Int, share: ShareCard)
    }
}
