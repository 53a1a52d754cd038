/*
 * Binds VideoTarget rows into item_video_target, showing the title and the formatted time and
 * marking the row view selected from the item. A row tap reports the holder's current adapter
 * position, code -1 and the VideoTarget to the given ICardItemClickListener.
 */
package com.talrira.mxbaking.video.binder

import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonservice.entity.VideoTarget
import com.talrira.mxbaking.R

class VideoTargetItemInfoViewBinder(private val clickListener: ICardItemClickListener): ItemViewBinder<VideoTarget, VideoTargetItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: VideoTarget) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_video_target, parent, false), clickListener)
    }

    class ViewHolder(itemView: View, val clickListener: ICardItemClickListener) : RecyclerView.ViewHolder(itemView) {
        fun bindView(item: VideoTarget) {
            itemView.apply {
                findViewById<TextView>(R.id.tv_content).text = item.title
                // time is multiplied by 1000 before stringForTime, so a time of 75 becomes 75000,
                // and the product is cut to Int.
                findViewById<TextView>(R.id.tv_time).text = com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime((item.time * 1000).toInt())
                isSelected = item.isSelected
                // Set again on each bind so the callback carries the item a recycled holder now
                // shows.
                setOnThrottleClickListener {
                    clickListener.onCardItemClick(adapterPosition, -1, item)
                }
            }

        }
    }
}
