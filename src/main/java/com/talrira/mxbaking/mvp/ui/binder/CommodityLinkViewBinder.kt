/*
 * A MultiType item binder. Each bind loads cover_url into the image, sets the name, and replaces
 * the share icon's click listener with one for the current item.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.mxbaking.R

/**
 * One commodity link of a class: cover and name; the action button goes to evt with the row's
 * position.
 */
class CommodityLinkViewBinder(private val evt: Event?) :
    ItemViewBinder<MaterialInfo, RecyclerView.ViewHolder>() {

    /**
     * evt may be null; in that case, taps on the share icon do nothing.
     */
    interface Event {
        fun onClickCommodityLinkShare(p: Int, card: MaterialInfo)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_commodity_link, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: MaterialInfo) {
        val v = holder.itemView
        v.findViewById<ImageView>(R.id.iv_cover).loadWithListener(item.cover_url)
        v.findViewById<TextView>(R.id.tv_name).text = item.name
        v.findViewById<View>(R.id.iv_share).setOnClickListener {
            // adapterPosition is read when the tap happens, so it follows later moves, and it is
            // -1 if the row is being removed.
            evt?.onClickCommodityLinkShare(holder.adapterPosition, item)
        }
    }
}
