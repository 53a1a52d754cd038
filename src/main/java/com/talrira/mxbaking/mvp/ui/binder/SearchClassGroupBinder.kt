/*
 * Renders a chat class group as a search result row and opens that group's chat when the row is
 * tapped. The binder only inflates the layout and hands each ClassGroup to its ViewHolder. The
 * holder fills the cover, name and index views anew on every bind, so a recycled row shows nothing
 * from its previous group.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.imsdk.entity.ClassGroup
import com.talrira.mxbaking.R
import com.talrira.commonsdk.image.loadWithListener
class SearchClassGroupBinder : ItemViewBinder<ClassGroup, SearchClassGroupBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: ClassGroup) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_search_class_group, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(card: ClassGroup) {
            itemView.apply {
                val cover = findViewById<RCImageView>(R.id.iv_cover)
                // Requests the icon at a square size of coverSize pixels on each side; a null info
                // passes a null icon.
                cover.loadWithListener(card.info?.icon, coverSize, coverSize)
                findViewById<TextView>(R.id.tv_name).text = card.className
                val indexStr = card.formatedIndexStr3
                findViewById<TextView>(R.id.tv_index).apply {
                    text = indexStr
                    // An empty index string removes the index view from the layout with GONE; any
                    // other string shows it again, which matters when a recycled row was hidden
                    // earlier.
                    ViewUtils.setViewVisibility(this, if (indexStr.isEmpty()) View.GONE else View.VISIBLE)
                }
                // The listener is replaced on every bind and captures the current card, so a
                // recycled row always opens the chat of the group it now shows.
                setOnThrottleClickListener {
                    ArouterUtils.startChatActivity(it.context, card.convert2ChatBean)
                }
            }
        }

        companion object {
            /**
             * Converts 58dp to pixels once, on first use, and every holder shares the result.
             */
            private val coverSize: Int by lazy { SizeUtils.dp2px(58f) }
        }
    }

}
