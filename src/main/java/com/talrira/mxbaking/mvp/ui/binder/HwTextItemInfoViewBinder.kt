/*
 * Binds a post's first content block as text into a card for a multitype RecyclerView list. The
 * binder inflates the card layout and hands each item, plus the shared click listener, to the
 * holder. The holder's bindView chooses between a truncated, non-linking list style and a full
 * style with clickable links, then wires the long-press and click handling.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.imsdk.utils.interceptHyperLink
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.layout_hw_text_card_item.view.*
import com.talrira.commonsdk.utils.ToastUtils

class HwTextItemInfoViewBinder(val mListener: ICardItemClickListener) : ItemViewBinder<HwTextItemInfo, HwTextItemInfoViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: HwTextItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.layout_hw_text_card_item, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(item: HwTextItemInfo, listener: ICardItemClickListener) {
            // List cards cap the text at three lines, while 1000 acts as no practical limit for
            // the full view.
            itemView.tv_content.maxLines = if (item.isList) 3 else 1000
            itemView.tv_content.setTextIsSelectable(false)
            if (item.isList) {
                itemView.tv_content.autoLinkMask = 0 // 不能响应点击事件
                itemView.tv_content.text =
                    item.postInfo.content?.firstOrNull()?.text ?: ""

            } else {
                // 15 sets all four Linkify flags, so web addresses, emails, phone numbers and map
                // addresses become links; the mask must be set before the text, because TextView
                // applies it when text is assigned.
                itemView.tv_content.autoLinkMask = 15
                itemView.tv_content.setLinkTextColor(ColorUtils.getColor(com.talrira.log.R.color.c_1a3476))
                // Both branches fall back to an empty string when content is null or has no first
                // block.
                itemView.tv_content.text = item.postInfo.content?.firstOrNull()?.text ?: ""
                interceptHyperLink(itemView.tv_content)
            }
            // Long-press shows the whole text in a toast and returns true so the press is
            // consumed.
            itemView.tv_content.setOnLongClickListener {
                ToastUtils.showNormal(itemView.tv_content.text.toString())
                true
            }
            // Taps on the text are passed on to the card root, so they reach the card listener
            // below instead of stopping at the TextView.
            itemView.tv_content.setOnThrottleClickListener {
                itemView.performClick()
            }
            itemView.setOnThrottleClickListener {
                // adapterPosition is read at click time, so it gives the item's current position
                // rather than the position at bind time.
                listener.onCardItemClick(adapterPosition, 2, item.postInfo)
            }
        }
    }
}
