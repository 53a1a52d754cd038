/*
 * Renders live commodity links as list cards with a cover, name, price and right-hand button, and
 * reports taps through the Event interface. The binder hands its constructor values, evt and
 * landScape, to every ViewHolder it creates, and landScape picks both the layout and the cover
 * size. The button's label and its click action both depend on canPush. updateRightBtn can be
 * called on its own to refresh the label after selected changes.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.utils.DecimalUtils
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.card_item_commodity_link_horizonal.view.*
import com.talrira.commonsdk.image.loadWithListener

class LiveCommodityLinkViewBinder : ItemViewBinder<LiveCommodityLinkCard, LiveCommodityLinkViewBinder.ViewHolder> {

    private var evt: Event? = null
    private var landScape : Boolean = false

    constructor(evt: Event? = null, landScape : Boolean = false) : super() {
        this.evt = evt
        this.landScape = landScape
    }

    class ViewHolder(itemView: View, var evt: Event? = null, private var landScape : Boolean = false) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /**
             * Computed once when the companion is initialised: 90dp for the normal layout, 60dp
             * for landscape.
             */
            private val size = SizeUtils.dp2px(90f)
            private val size2 = SizeUtils.dp2px(60f)
        }

        fun bindView(card: LiveCommodityLinkCard) {
            itemView.run {
                val length = if(landScape) size2 else size
                iv_cover.loadWithListener(card.link?.cover, length, length)
                tv_subject.text = card.link?.name
                // A null or non-positive price shows as zero; a positive price is divided by 100
                // to two decimals, so 1999 becomes 19.99.
                tv_price.text = DecimalUtils.divideFormatted((card.link?.price?.takeIf { it > 0 } ?: 0).toDouble(), 100.0, 2)
                updateRightBtn(card)
                btn_right.setOnThrottleClickListener {
                    // Pushable cards go to onSwitchPushCommodityLink; others use the same handler
                    // as a tap on the card body.
                    if (card.canPush) {
                        evt?.onSwitchPushCommodityLink(adapterPosition, card)
                    } else {
                        evt?.onClickCommodityLink(adapterPosition, card)
                    }
                }
                setOnThrottleClickListener {
                    evt?.onClickCommodityLink(adapterPosition, card)
                }
            }
        }

        fun updateRightBtn(card: LiveCommodityLinkCard) {
            // When the card is pushable, selected picks one of two labels; otherwise a third fixed
            // label is shown.
            itemView.btn_right.text = if (card.canPush.booleanOrDefault()) {
                if (card.selected.booleanOrDefault()) {
                    "当前商品"
                } else {
                    "上架"
                }
            } else {
                "去购买"
            }
        }
    }

    interface Event {
        fun onSwitchPushCommodityLink(p: Int, card: LiveCommodityLinkCard)

        fun onClickCommodityLink(p: Int, card: LiveCommodityLinkCard)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: LiveCommodityLinkCard) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // landScape selects the vertical layout, which matches the smaller cover size used in the
        // holder.
        return ViewHolder((inflater.inflate(if(this.landScape)R.layout.card_item_commodity_link_vertical else R.layout.card_item_commodity_link_horizonal, parent, false)), evt, landScape)
    }


}
