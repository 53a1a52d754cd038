/*
 * Binds locator messages and reports through the optional Event callback when a locator card is
 * shown. With a null Event, binding does nothing.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.msg.LocatorMessage

open class ChatMsgLocatorBinder(private var evt: Event? = null) : ItemViewBinder<LocatorMessage, ChatMsgLocatorBinder.ViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.chat_msg_locator, parent, false),
            evt
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, card: LocatorMessage) {
        holder.bindView(card)
    }

    open class ViewHolder(
        itemView: View,
        evt: Event? = null
    ) : RecyclerView.ViewHolder(itemView) {

        private var evt: Event? = evt
        /**
         * first belongs to each holder instance, so onMsgLocatorCardShow fires once on each
         * holder's first bind. Rebinding a recycled holder to another locator message does not
         * fire it again, while every newly created holder fires once.
         */
        private var first = true

        open fun bindView(card: LocatorMessage) {
            if (first) {
                first = false
                evt?.onMsgLocatorCardShow()
            }
        }
    }

    interface Event {
        fun onMsgLocatorCardShow()
    }

}
