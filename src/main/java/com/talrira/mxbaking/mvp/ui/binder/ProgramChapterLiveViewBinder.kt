/*
 * Binds one ProgramLive to a row of a chapter's live list, showing its cover, title, duration,
 * live badge, date and lock state. bindView takes the first module-0 live resource as a cover
 * fallback and as the duration source. A tap opens the live product detail screen only when the
 * item is not locked.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonsdk.image.loadWithListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.entity.ProgramLive
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.formatDuration
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_view_program_chapter_live.view.*

class ProgramChapterLiveViewBinder : ItemViewBinder<ProgramLive, ProgramChapterLiveViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ProgramLive) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_view_program_chapter_live, parent, false))
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(info: ProgramLive) {
            itemView.run {
                val liveRes = info.live_resource?.find { it.module == 0 }
                // Duration comes from the first module-0 resource of type 3 or 5, and otherwise
                // from info.duration. It is treated as seconds, so 90 becomes 90000 ms before
                // formatting.
                val duration_second = info.live_resource?.find { it.module == 0 && (it.type == 3 || it.type == 5) }?.duration.longOrDefault(info.duration.toLong())
                // Stream status is read from info.liveRes, not from the local liveRes above; a
                // status of 3 or 9 shows the live label.
                val isLiveLiving = info.liveRes?.stream_status == 3 || info.liveRes?.stream_status == 9
                tv_living_label.isVisible = isLiveLiving
                // A zero or negative duration hides the duration text entirely.
                if (duration_second>0){
                    tv_duration.isVisible = true
                    tv_duration.text = (duration_second*1000).toInt().formatDuration()
                }else{
                    tv_duration.isVisible = false
                }
                // The item's own cover and subject are used unless blank; otherwise the resource
                // cover and live_subject are shown.
                val cover = if(info.mediaCover.isNullOrBlank()) liveRes?.cover else info.mediaCover
                iv_cover.loadWithListener(cover)
                tv_name1.text = if(info.subject.isNullOrBlank()) info.live_subject else info.subject
                // With lock status 1 the plan date reads as an unlock date and a badge appears;
                // any other value shows the plain date and hides the badge.
                if (info.lock_status == 1) {//锁
                    tv_live_time.text = info.plan_study_time.formatMillis("解锁日期：yyyy年MM月dd日")
                    tv_study_ratio.setTextColor(ColorUtils.getColor(R.color.c_59628B))
                    tv_study_ratio.setBackgroundResource(R.drawable.bg_shape_rect_s_e1e6ff_r2dp)
                    tv_study_ratio.text = "未解锁"
                    tv_study_ratio.isVisible = true
                }else{
                    tv_live_time.text = info.plan_study_time.formatMillis("yyyy年MM月dd日")
                    tv_study_ratio.isVisible = false
                }
                group_lock.isVisible = info.lock_status==1
                setOnThrottleClickListener {
                    // Locked rows still receive taps but ignore them; unlocked rows log the three
                    // ids and open the detail screen with them.
                    if (info.lock_status!=1){
                        LogHelper.d(this, "ProgramChapterLiveViewBinder 专辑详情页跳转参数: program_id=${info.program_id}, live_id=${info.id}, learn_id=${info.learn_id}")
                        ArouterUtils.jumpLiveProductDetailActivity(context,info.program_id,info.id,info.learn_id)
                    }
                }
            }
        }

    }
}
