/*
 * Binds a tip card with a cover, a name and a formatted duration, and opens a stream screen on
 * click. The optional Event goes from the binder to every holder it creates. Clicks ask that Event
 * for the full tip list, type and id when they happen rather than at bind time, so they reflect
 * its current state.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.ColumnTip
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.formatDuration
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.mxbaking.R

class ColumnTipBinder(private var evt: Event? = null) : ItemViewBinder<ColumnTip, ColumnTipBinder.ViewHolder>() {

    interface Event {

        fun getTipsType(): Int

        fun getTipList(): List<ColumnTip>

        fun getTipsCId(): Long
    }

    override fun onBindViewHolder(holder: ViewHolder, card: ColumnTip) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_list_column_detail_tip, parent, false)
        return ViewHolder(root, evt)
    }

    class ViewHolder(itemView: View, private var evt: Event? = null) : RecyclerView.ViewHolder(itemView) {
        companion object{
            /**
             * Computed once, when the companion is first used, as half of the screen width minus
             * 45dp. For example, a 1080 px screen at density 3 gives (1080 - 135) / 2 = 472 px.
             */
            var tipCoverW = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(45f)) / 2
        }

        fun bindView(card: ColumnTip) {
            itemView.findViewById<RCImageView>(R.id.iv_cover).loadWithListener(url = card.cover, width = tipCoverW)
            itemView.findViewById<TextView>(R.id.tv_subject).text = card.name
            // Duration is multiplied by 1000 before formatting, so 90 becomes 90000.
            itemView.findViewById<TextView>(R.id.tv_duration).text = (card.duration * 1000).formatDuration()

            itemView.setOnThrottleClickListener { view ->
                evt?.let {
                    ArouterUtils.jumpInspirationStreamActivity(view.context, itemView.findViewById(R.id.iv_cover), it.getTipList(), adapterPosition, evt?.getTipsType().intOrDefault(1), evt?.getTipsCId().longOrDefault(-1L)
                    )
                }
            }

        }

    }

}
