/*
 * Binds a MaterialInfo commodity row in a MultiType list. An optional Event callback supplies the
 * card background, the divider visibility and the add handling. The binder passes evt into each
 * ViewHolder when it is created. bindView then loads the cover, name and selected state, and wires
 * both the add button and a whole-row click that opens card.url in a web view. The add button
 * toggles isSelected on the MaterialInfo object itself, so the state carries over when the row is
 * bound again.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.listener.IDividerView
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.R
import com.talrira.commonsdk.image.loadWithListener
class CommodityLinkLibViewBinder(
    private var evt: Event? = null
) : ItemViewBinder<MaterialInfo, CommodityLinkLibViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: MaterialInfo) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_commodity_link_lib, parent, false)
        return ViewHolder(view, evt)
    }

    interface Event: IDividerView {

        /**
         * 卡片的背景颜色
         */
        fun getCardBgColor(): Int

        /**
         * 添加商品
         */
        fun onCommodityLinkLibAdd(p: Int, card: MaterialInfo)
    }

    class ViewHolder(
        itemView: View,
        var evt: Event? = null
    ) : RecyclerView.ViewHolder(itemView) {

        fun bindView(card: MaterialInfo) {
            itemView.apply {

                val bgColor = evt?.getCardBgColor().orDefault()
                // Only a positive value is applied as a background resource, so zero or a negative
                // value keeps the layout's own background.
                if (bgColor > 0) {
                    setBackgroundResource(bgColor)
                }

                // The cover is requested at the shared 70dp size from the companion object.
                findViewById<RCImageView>(R.id.iv_cover).loadWithListener(card.cover_url, size, size)

                findViewById<AppCompatTextView>(R.id.tv_name).run {
                    text = card.name
                }

                updateSelectView(card)

                findViewById<AppCompatImageView>(R.id.btn_add).setOnThrottleClickListener {
                    // The flag is flipped and the button disabled before evt is notified, so the
                    // callback already sees the new state. A disabled view gets no clicks, so this
                    // button only moves a card into the selected state.
                    card.isSelected = !card.isSelected
                    findViewById<AppCompatImageView>(R.id.btn_add).isEnabled = !card.isSelected
                    evt?.onCommodityLinkLibAdd(adapterPosition, card)
                }

                // Divider visibility is left to evt, which receives the current position and
                // MaterialInfo's class.
                findViewById<View>(R.id.divider).isGone = evt?.dividerGone(
                    adapterPosition,
                    MaterialInfo::class.java
                ).orDefault()

                setOnThrottleClickListener {
                    ArouterUtils.jumpWebViewActivity(
                        context,
                        null,
                        card.url,
                        false
                    )
                }
            }
        }

        /**
         * Sets the enabled state from isSelected alone, so it can refresh the button without
         * rebinding the whole row.
         */
        fun updateSelectView(card: MaterialInfo) {
            itemView.findViewById<AppCompatImageView>(R.id.btn_add).isEnabled =
                !card.isSelected
        }

        companion object {
            /**
             * Worked out on first access and then shared by every holder.
             */
            private val size: Int by lazy {
                SizeUtils.dp2px(70f)
            }
        }
    }
}
