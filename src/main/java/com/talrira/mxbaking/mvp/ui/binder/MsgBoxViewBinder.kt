/*
 * Binds a MsgNotification to a message row and reports clicks and divider decisions through an
 * optional Event. The Event given to the binder is passed into each ViewHolder, which asks it
 * whether to hide the bottom divider and tells it which row was tapped.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.listener.IDividerView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.MsgNotification
import com.talrira.commonservice.utils.formatRelativeDate
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_msg_box.view.*

class MsgBoxViewBinder(
    private var evt: Event? = null
) : ItemViewBinder<MsgNotification, MsgBoxViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: MsgNotification) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_msg_box, parent, false), evt)
    }

    class ViewHolder(
        itemView: View, private var event: Event?
    ) : RecyclerView.ViewHolder(itemView) {

        fun bindView(card: MsgNotification) = with(itemView) {
            this.tv_title.text = card.title
            this.tv_content.text = card.content
            tv_time.text = formatRelativeDate(card.create_time)
            // Status 0 hides the unread dot; any other status shows it.
            view_unread.setVisibility(if (card.status == 0) View.GONE else View.VISIBLE)
            // The divider is hidden only when the Event answers true for this position; with no
            // Event it stays visible.
            bottom_divider.setVisibility(if (event?.dividerGone(adapterPosition, MsgNotification::class.java) == true) View.GONE else View.VISIBLE)
            setOnThrottleClickListener {
                // The dot is hidden at once so the row looks read before the Event acts; the
                // position is read at click time, not at bind time.
                view_unread.setVisibility(View.GONE)
                event?.onMsgNotificationClick(adapterPosition, card)
            }
        }
    }

    interface Event: IDividerView {
        fun onMsgNotificationClick(p: Int, card: MsgNotification)
    }

}
