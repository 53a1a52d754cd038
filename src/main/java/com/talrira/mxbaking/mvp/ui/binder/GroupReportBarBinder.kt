/*
 * Binds GroupReportBar items as plain clickable label rows. The label comes from the card's string
 * resource when it has one and from leftText otherwise. The switch, its mask and the right-hand
 * text are hidden on every bind, and a click on the row is reported to the Event with the row's
 * position.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.kyleduo.switchbutton.SwitchButton
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R

class GroupReportBarBinder(
    var event: Event? = null,
) : ItemViewBinder<GroupReportBar, GroupReportBarBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: GroupReportBar) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // The event is handed to each holder at creation. Reassigning `event` later reaches only
        // holders created after that, not recycled ones.
        return ViewHolder(inflater.inflate(R.layout.item_group_report_bar, parent, false), event)
    }

    class ViewHolder constructor(itemView: View, var evt: Event? = null) :
        RecyclerView.ViewHolder(itemView) {

        fun bindView(card: GroupReportBar) {
            itemView.apply {
                // takeIf rejects 0, the value leftTextRes returns for an unknown type, so setText
                // is never called with an invalid resource id.
                card.leftTextRes.takeIf { it > 0 }
                    ?.let {
                        findViewById<TextView>(R.id.tv_left).setText(it)
                    }
                    ?: run {
                        findViewById<TextView>(R.id.tv_left).text = card.leftText
                    }

                findViewById<SwitchButton>(R.id.btn_toggle)
                    .setVisibility(View.GONE)
                findViewById<View>(R.id.toggle_mask).setVisibility(View.GONE)
                findViewById<AppCompatTextView>(R.id.tv_right).setVisibility(View.GONE)

                setOnThrottleClickListener {
                    // The position is read at click time. It can be RecyclerView.NO_POSITION if
                    // the row is being removed.
                    evt?.onGroupReportBarClick(adapterPosition, card)
                }
            }
        }
    }

    interface Event {

        fun onGroupReportBarClick(p: Int, card: GroupReportBar)
    }
}
