/*
 * Renders the main body of a homework post: its title, optional body text, publish time and an
 * edit button. Link styling is set once per holder in init. Each bind fills the views from the
 * item's PostInfo and re-applies link handling after the new text is set. Edit clicks go to the
 * optional ICardItemClickListener that the binder passes to every holder it creates.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.imsdk.utils.interceptHyperLink
import com.talrira.mxbaking.R

import kotlinx.android.synthetic.main.item_hw_detail_content.view.*

/**
 * 作业打卡内容
 */
class HwContentItemInfoViewBinder(private var mListener: ICardItemClickListener? = null) :
    ItemViewBinder<HwContentItemInfo, HwContentItemInfoViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: HwContentItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_hw_detail_content, parent, false), mListener)
    }

    class ViewHolder(itemView: View, private var mListener: ICardItemClickListener? = null) :
        RecyclerView.ViewHolder(itemView) {

        init {
            itemView.tv_title.apply {
                setTextIsSelectable(false)
                // With Linkify.ALL as the auto-link mask, each later setText turns web URLs, email
                // addresses, phone numbers and map addresses into link spans shown in this color.
                autoLinkMask = Linkify.ALL
                setLinkTextColor(ColorUtils.getColor(com.talrira.log.R.color.c_1a3476))
            }
            itemView.tv_content.apply {
                setTextIsSelectable(false)
                autoLinkMask = Linkify.ALL
                setLinkTextColor(ColorUtils.getColor(com.talrira.log.R.color.c_1a3476))
            }
        }

        fun bindView(item: HwContentItemInfo) {
            item.postInfo.apply {
                var content:String = getTextContent()
                // The button is shown only when can_edit equals 1, and any other value hides it.
                itemView.btn_edit.isVisible = (can_edit == 1)
                itemView.tv_title.text = item.postInfo.title ?: ""
                // This is called after the text is set, because auto-link spans only exist once
                // setText has run.
                interceptHyperLink(itemView.tv_title)
                // Blank content, meaning empty or whitespace only, hides the body view instead of
                // leaving an empty gap.
                if (content.isBlank()){
                    itemView.tv_content.isVisible = false
                }else{
                    itemView.tv_content.isVisible = true
                    itemView.tv_content.text = content
                    interceptHyperLink(itemView.tv_content)
                }

                itemView.tv_publish_time.text = itemView.context.getString(
                    R.string.homework_task_publish_time,
                    publish_time.formatMillis("yyyy年MM月dd日 HH:mm")
                )
                itemView.btn_edit.setOnThrottleClickListener {
                    // adapterPosition is read when the click happens, so it gives the holder's
                    // position at that moment, not at bind time.
                    mListener?.onCardItemClick(adapterPosition, 12, item.postInfo)
                }
            }
        }
    }

}
