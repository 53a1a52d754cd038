/*
 * Binds a live-lesson card whose ProgramLiveDetail holds an optional liveRes. The holder shows the
 * subject, the start time formatted as month, day and time, and a status label, then sets one
 * click action. The integer stream_status is read once per bind and drives both the label and the
 * click, so both always come from the same value. Status 6 opens the playback screen, 3, 4 and 9
 * open the live member screen, and every other status only shows a toast. Both screens get
 * liveRes.cover, or the detail's mediaCover when that cover is null or blank.
 */
package com.talrira.mxbaking.stream.product.binder

import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.R

/**
 * 入口
 */
class ProductLiveVideoBinder() :
    ItemViewBinder<ProductLiveVideoCard, ProductLiveVideoBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: ProductLiveVideoCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view: View = inflater.inflate(R.layout.component_product_live_video, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(card: ProductLiveVideoCard) {
            val status = card.detail.liveRes?.stream_status.intOrDefault()

            //subject
            itemView.findViewById<TextView>(R.id.tv_subject).text = card.detail.liveRes?.subject

            //time
            itemView.findViewById<TextView>(R.id.tv_time).text = card.detail.liveRes?.start_time.longOrDefault()
                .formatMillis("直播时间: MM月dd日HH:mm")

            //status
            val tvStatus = itemView.findViewById<TextView>(R.id.tv_status)
            // Selected is set only for 6, 3 and 9; status 4 stays unselected, although its click
            // below still joins the live room.
            tvStatus.isSelected = 6 == status || 3 == status || 9 == status
            tvStatus.text = when (status) {
                6 -> "观看回放"
                5 -> "回放生成中"
                3, 9 -> "正在直播"
                7, 8 -> "直播已取消"
                4 -> "直播已暂停"
                0, 1, 2 -> "暂未开播"
                else -> "暂未开播"
            }

            // click
            itemView.setOnThrottleClickListener {
                when (status) {
                    6 -> {
                        //jump to playback
                        val cover = card.detail.liveRes?.cover
                        val validCover = if (cover.isNullOrBlank()) card.detail.mediaCover else cover
                        ArouterUtils.jumpLiveVideoActivity(
                            itemView.context,
                            card.detail.liveRes?.room_id,
                            card.detail.liveRes?.subject,
                            validCover
                        )
                    }
                    5 -> ToastUtils.showNormal("回放生成中")
                    3, 4, 9 -> {
                        //join live room
                        val cover = card.detail.liveRes?.cover
                        val validCover = if (cover.isNullOrBlank()) card.detail.mediaCover else cover
                        // The member screen takes the subject before the room id, the reverse of
                        // the playback call above, and it also gets chat_room_id.
                        ArouterUtils.jumpLiveMemberActivity(
                            itemView.context,
                            card.detail.liveRes?.subject,
                            card.detail.liveRes?.room_id,
                            card.detail.liveRes?.chat_room_id,
                            validCover
                        )
                    }
                    7, 8 -> ToastUtils.showNormal("直播已取消")
                    // Statuses 0 to 2 and any value not matched above end in the same not-started
                    // toast.
                    0, 1, 2 -> ToastUtils.showNormal("未开播")
                    else -> ToastUtils.showNormal("未开播")

                }

            }
        }

    }

}
