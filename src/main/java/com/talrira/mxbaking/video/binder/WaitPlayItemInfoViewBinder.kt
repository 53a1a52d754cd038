/*
 * Binds WaitPlayItemInfo rows: title, duration and cover, plus a style chosen from whether the
 * media is selected, whether it is positive, and whether it shows as locked. A row is locked only
 * when it is positive, its list is not free, the binder was built with checkVip true, and
 * User.isActiveVip() is false. checkVip is fixed per holder when it is created, while the click
 * listener is passed on each bind. A tap reports the adapter position, code -1 and the
 * AspectMedia.
 */
package com.talrira.mxbaking.video.binder

import com.talrira.commonsdk.image.loadWithListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.view.round.RCImageView
import com.talrira.mxbaking.R

/**
 * 等待播放item
 * @param checkVip => 是否需要检查是否是vip，如果需要，则非vip且付费内容将展示未解锁状态
 * */
class WaitPlayItemInfoViewBinder(private val checkVip:Boolean, private val  listener: ICardItemClickListener): ItemViewBinder<WaitPlayItemInfo, WaitPlayItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: WaitPlayItemInfo) {
        holder.bindView(item, listener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.item_wait_play,
                parent,
                false
            ), checkVip
        )
    }

    class ViewHolder(itemView: View, private val checkVip: Boolean) : RecyclerView.ViewHolder(itemView) {
        fun bindView(info: WaitPlayItemInfo, listener: ICardItemClickListener) {
            val inter = info.video
            // Duration comes from the first vfs entry's d when that entry exists and d is
            // non-null, otherwise from the media's own duration. It is passed to stringForTime
            // without scaling.
            val fileInfo = inter.vfs?.getOrNull(0)
            val duration = fileInfo?.d ?: inter.duration

            itemView.apply {
                // Falls back from display_name to name, then to an empty title.
                findViewById<TextView>(R.id.tv_title).text = inter.display_name ?: inter.name ?: ""
                findViewById<TextView>(R.id.tv_duration).text = com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime(duration.toInt())
                findViewById<RCImageView>(R.id.iv_image).loadWithListener(inter.cover)

                // Each branch below sets iv_free visibility, cover_mask and iv_flag, and the text
                // colours are set on every path too (here for selected rows), so a recycled holder
                // keeps nothing from its previous item.
                if(inter.selected){
                    // A selected row always has red text, locked or not; only its flag icon turns
                    // into the red lock.
                    findViewById<TextView>(R.id.tv_title).setTextColor(ColorUtils.getColor(com.talrira.log.R.color.c_e5131e))
                    findViewById<TextView>(R.id.tv_duration).setTextColor(ColorUtils.getColor(com.talrira.log.R.color.c_e5131e))
                    // Positive rows hide the free badge and may be locked; other rows show the
                    // free-watch badge and are never locked.
                    if(inter.positive){
                        findViewById<ImageView>(R.id.iv_free).visibility = View.GONE

                        if(!info.isFree && checkVip && !com.talrira.commonservice.base.User.isActiveVip()){
                            // 需要进行检查 && vip失效状态
                            findViewById<View>(R.id.cover_mask).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.iv_flag).setImageResource(R.drawable.video_lock_red)
                        }else{
                            findViewById<View>(R.id.cover_mask).visibility = View.GONE
                            findViewById<ImageView>(R.id.iv_flag).setImageResource(com.talrira.log.R.drawable.video_50_50)
                        }
                    }else{
                        // This branch also resets cover_mask and iv_flag, so a recycled holder
                        // does not keep the values from its previous item.
                        findViewById<ImageView>(R.id.iv_free).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_free).setImageResource(R.drawable.video_free_watch)
                        findViewById<View>(R.id.cover_mask).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_flag).setImageResource(com.talrira.log.R.drawable.video_50_50)
                    }
                }else{
                    if(inter.positive){
                        findViewById<ImageView>(R.id.iv_free).visibility = View.GONE

                        if(!info.isFree && checkVip && !com.talrira.commonservice.base.User.isActiveVip()){
                            // 需要进行检查 && vip失效状态
                            findViewById<View>(R.id.cover_mask).visibility = View.VISIBLE
                            // Unselected locked rows get the gray lock and the darker c_555555
                            // text, against c_cccccc for other unselected rows.
                            findViewById<ImageView>(R.id.iv_flag).setImageResource(R.drawable.video_lock_gray)
                            findViewById<TextView>(R.id.tv_title).setTextColor(ColorUtils.getColor(com.talrira.log.R.color.c_555555))
                            findViewById<TextView>(R.id.tv_duration).setTextColor(ColorUtils.getColor(com.talrira.log.R.color.c_555555))
                        }else{
                            findViewById<View>(R.id.cover_mask).visibility = View.GONE
                            findViewById<ImageView>(R.id.iv_flag).setImageResource(com.talrira.log.R.drawable.video_50_50)
                            findViewById<TextView>(R.id.tv_title).setTextColor(ColorUtils.getColor(com.talrira.log.R.color.c_cccccc))
                            findViewById<TextView>(R.id.tv_duration).setTextColor(ColorUtils.getColor(com.talrira.log.R.color.c_cccccc))
                        }
                    }else{
                        findViewById<ImageView>(R.id.iv_free).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_free).setImageResource(R.drawable.video_free_watch_gray)
                        findViewById<View>(R.id.cover_mask).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_title).setTextColor(ColorUtils.getColor(com.talrira.log.R.color.c_cccccc))
                        findViewById<TextView>(R.id.tv_duration).setTextColor(ColorUtils.getColor(com.talrira.log.R.color.c_cccccc))
                        findViewById<ImageView>(R.id.iv_flag).setImageResource(com.talrira.log.R.drawable.video_50_50)
                    }
                }
                setOnThrottleClickListener {
                    // inter is the AspectMedia that WaitPlayListView.onCardItemClick reads from
                    // the first argument for code -1.
                    listener.onCardItemClick(adapterPosition, -1, inter)
                }
            }
        }

    }
}
