/*
 * Shows a VipSessionTitleCard as a section heading with an optional "more" link. Creating a holder
 * only inflates the layout. Each bind looks up the views, sets the section name, shows or hides
 * the link, and attaches a click listener for the current card.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.action.processAction
import com.talrira.mxbaking.R

class VipTitleSessionBinder: ItemViewBinder<VipSessionTitleCard, VipTitleSessionBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: VipSessionTitleCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
    ): ViewHolder {

        val root = inflater.inflate(R.layout.item_vip_module_title, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(card: VipSessionTitleCard) {
            itemView.findViewById<TextView>(R.id.tv_name).text = card.getSessionName()
            itemView.findViewById<AppCompatTextView>(R.id.tv_more).run {

                // The link shows when there is a handler or a non-blank column action_url. For
                // example, onMore null with action_url "  " gives GONE.
                visibility = if (card.onMore != null || !card.column?.action_url.isNullOrBlank())
                    View.VISIBLE
                else
                    View.GONE

                setOnThrottleClickListener {
                    // If onMore is set, it runs, and because invoke returns Unit, which is not
                    // null, processAction is skipped. Only when onMore is null does the column's
                    // action_url get processed.
                    card.onMore?.invoke() ?: itemView.context.processAction(card.column?.action_url)
                }
            }

        }

    }
}
