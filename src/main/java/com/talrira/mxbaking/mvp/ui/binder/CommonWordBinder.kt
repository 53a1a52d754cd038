/*
 * Binds a reorderable phrase row with an edit button and a sort handle. Edit taps and drag starts
 * go to the optional Event, which the binder passes into each holder. The holder also handles the
 * drag helper's select and clear callbacks by turning a highlight on and off.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.decoration.ItemTouchHelperViewHolder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.ChatCommon
import com.talrira.mxbaking.R

class CommonWordBinder(private var event: Event? = null) : ItemViewBinder<ChatCommon, CommonWordBinder.ViewHolder>() {
    interface Event {

        fun onStartDrag(holder: RecyclerView.ViewHolder)

        fun onItemEditClick(pos: Int, card: ChatCommon, holder: CommonWordBinder.ViewHolder)
    }

    override fun onBindViewHolder(holder: ViewHolder, card: ChatCommon) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_list_message_common_word, parent, false)
        return ViewHolder(root, event)
    }

    class ViewHolder(itemView: View, private var evt: Event? = null) : RecyclerView.ViewHolder(itemView)
            , ItemTouchHelperViewHolder {

        fun bindView(card: ChatCommon) {
            itemView.findViewById<TextView>(R.id.tv_content).text = card.text
            // Listeners are set again on each bind and replace those left from the card this
            // recycled holder showed before.
            itemView.findViewById<ImageView>(R.id.iv_edit).setOnThrottleClickListener {
                evt?.onItemEditClick(this.adapterPosition, card, this)
            }
            // A drag starts on the handle's first touch without waiting for a long press, and
            // returning false leaves the touch unconsumed.
            itemView.findViewById<ImageView>(R.id.iv_sort).setOnTouchListener { _, e ->
                if (e.actionMasked == MotionEvent.ACTION_DOWN) evt?.onStartDrag(this)
                false
            }
            // A long press anywhere on the row also starts a drag, and returning true consumes it.
            itemView.setOnLongClickListener {
                evt?.onStartDrag(this)
                true
            }
        }

        override fun onItemClear() {
            // Resource 0 removes the highlight that was set when the row was selected for
            // dragging.
            itemView.setBackgroundResource(0)
        }

        override fun onItemSelected() {
            itemView.setBackgroundResource(com.talrira.log.R.color.c_e9ebf2)
        }

        override fun hasEditTextFocused(): Boolean {
            return false
        }


    }

}
