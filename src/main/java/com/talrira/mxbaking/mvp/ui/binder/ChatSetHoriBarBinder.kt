/*
 * Binds ChatSetHoriBar models into rows of a MultiType list. onCreateViewHolder inflates the row
 * layout and hands the binder's current event to the new holder. bindView then reads the model's
 * getters to set the texts and visibilities and to choose between a switch and arrow-style right
 * text. Clicks on editable rows and on the switch mask are forwarded to Event with the adapter
 * position and the card.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.conversation_setting_hori_row_view.view.*

class ChatSetHoriBarBinder(var event: Event? = null) : ItemViewBinder<ChatSetHoriBar, ChatSetHoriBarBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: ChatSetHoriBar) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.conversation_setting_hori_row_view, parent, false), event)
    }

    // Holders are reused, so every bind sets both sides of each visibility and listener choice;
    // otherwise a recycled row would keep another row's state.
    class ViewHolder(itemView: View, var evt: Event? = null) : RecyclerView.ViewHolder(itemView) {
        fun bindView(card: ChatSetHoriBar) {
            itemView.run {
                val leftTextRes = card.leftTextRes
                // Resource ids are positive, so 0 from leftTextRes selects the plain leftText
                // path.
                if (leftTextRes > 0) {
                    tv_left.setText(leftTextRes)
                } else {
                    tv_left.text = card.leftText
                }
                tv_right.text = card.rightText

                val leftBottomText = card.leftBottomText
                tv_left2.text = leftBottomText
                if (leftBottomText.isNullOrBlank()) {
                    tv_left2.visibility = View.GONE
                } else {
                    tv_left2.visibility = View.VISIBLE
                }

                if (card.switchStyle) {
                    // The switch state is reset from the card on each bind, so a recycled row does
                    // not keep a previous row's checked state.
                    btn_toggle.setCheckedImmediatelyNoEvent(card.switchStutus)
                    btn_toggle.visibility = View.VISIBLE
                    toggle_mask.visibility = View.VISIBLE
                    tv_right.visibility = View.GONE
                } else {
                    btn_toggle.visibility = View.GONE
                    toggle_mask.visibility = View.GONE
                    tv_right.visibility = View.VISIBLE
                    // The arrow marks rows that open something on click. Non-editable rows get
                    // their drawable and padding cleared, so a recycled row does not keep the
                    // arrow.
                    if (card.canEdit) {
                        tv_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_common_enter_arrow, 0)
                        tv_right.compoundDrawablePadding = SizeUtils.dp2px(5f)
                    } else {
                        tv_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        tv_right.compoundDrawablePadding = 0
                    }
                }

                // The mask over the switch toggles it and reports the click
                toggle_mask.setOnThrottleClickListener {
                    btn_toggle.isChecked = !btn_toggle.isChecked
                    // adapterPosition is RecyclerView.NO_POSITION (-1) if the item is no longer in
                    // the adapter.
                    evt?.onChatHoriBarClick(adapterPosition, card)
                }

                top_divider.visibility = if (card.topDividerVisible) View.VISIBLE else View.GONE

                // Cleared for non-editable rows so a holder recycled from an editable row stops
                // forwarding clicks.
                if (card.canEdit) {
                    itemView.setOnThrottleClickListener {
                        evt?.onChatHoriBarClick(adapterPosition, card)
                    }
                } else {
                    itemView.setOnClickListener(null)
                }
            }
        }
    }

    // p is the holder's adapter position at click time.
    interface Event {
        fun onChatHoriBarClick(p: Int, card: ChatSetHoriBar)
    }


}
