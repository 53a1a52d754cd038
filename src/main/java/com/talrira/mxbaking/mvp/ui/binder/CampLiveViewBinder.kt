/*
 * Binds a CampInfo row in a multitype RecyclerView list: the binder hands commodityType to each
 * ViewHolder it creates, and bindView fills in the cover, name, period number and start date, then
 * shows or hides a live lesson box. When shown, the box looks locked or unlocked according to
 * unlock_status and shows either study progress or an unlock date. Tapping the box opens a live or
 * program screen depending on the start time and live id, while tapping the row opens the
 * purchased program detail.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonsdk.image.loadCircle
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.entity.CampInfo
import com.talrira.commonservice.router.jumpProgramPurchasedDetailActivity
import com.talrira.commonservice.router.jumpLiveProductDetailActivity
import com.talrira.commonservice.utils.formatDuration
import com.talrira.mxbaking.R

/**
 * commodityType is copied into each ViewHolder as it is created, so a later change here only
 * reaches holders inflated afterwards.
 */
class CampLiveViewBinder(var commodityType: Int? = 0) : ItemViewBinder<CampInfo, CampLiveViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: CampInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val rootView = inflater.inflate(R.layout.item_camp_live, parent, false)
        return ViewHolder(rootView, commodityType)
    }

    class ViewHolder(itemView: View, var commodityType: Int? = 0) : RecyclerView.ViewHolder(itemView) {

        companion object

        @SuppressLint("SetTextI18n")
        fun bindView(item: CampInfo) {
            itemView.run {
                findViewById<RCImageView>(R.id.iv_cover).run {
                    this.loadCircle(item.cover)
                }
                findViewById<TextView>(R.id.tv_name).text = item.subject
                // stage_idx counts from zero, so an index of 0 is shown as period 1.
                findViewById<TextView>(R.id.tv_lesson_count).text = "第${item.stage_idx + 1}期"
                findViewById<TextView>(R.id.tv_start_time).run {
                    // Unhooks the start-time text from the view it sat below and pins it to the
                    // bottom of cl_main with a 7dp margin; the cast needs a ConstraintLayout
                    // parent.
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        topToBottom = ConstraintLayout.LayoutParams.UNSET
                        bottomToBottom = R.id.cl_main
                        setMargins(0, 0, 0, dpToPx(7))
                    }
                    // Type 6 shows the bare yyyy-MM-dd date; any other value, null included, adds
                    // the opening-time label.
                    text = when (commodityType) {
                        6 -> item.stage_start_time.formatMillis("yyyy-MM-dd")
                        else -> "开营时间: ${item.stage_start_time.formatMillis("yyyy-MM-dd")}"
                    }
                }
                // stage_status 2 hides the box even when live data exists; the else branch hides
                // it explicitly so a recycled row drops the box of a previous item.
                if (item.learn_live != null && item.stage_status != 2) {
                    ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.cl_live), View.VISIBLE)
                    item.learn_live?.run {
                        // Takes the duration of the first resource with module 0 and type 5, 3 or
                        // 2; with no match, longOrDefault supplies the value.
                        val duration: Long =
                            live_resource?.filter { it.module == 0 && (it.type == 5 || it.type == 3 || it.type == 2) }
                                ?.firstOrNull()?.duration.longOrDefault()
                        // A null or blank live_subject falls back to the first resource's subject,
                        // which may also be null.
                        val title = if (live_subject.isNullOrBlank()) {
                            live_resource?.firstOrNull()?.subject
                        } else {
                            live_subject
                        }
                        findViewById<AppCompatTextView>(R.id.tv_live_name).text = title
                        if (unlock_status == 1) {// 已解锁
                            ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.cl_live), View.VISIBLE)
                            findViewById<ConstraintLayout>(R.id.cl_live).setBackgroundResource(R.drawable.bg_shape_rect_s_fff9f9_s_50_e5131e_r10dp)
                            findViewById<AppCompatImageView>(R.id.iv_living_status).setImageResource(R.drawable.svg_live_unlock)
                            // For example, a learn_ratio of 0 or below reads as not studied, 100
                            // or above as finished, and anything between shows a percentage.
                            val status = when {
                                learn_ratio <= 0 -> "未学习"
                                learn_ratio >= 100 -> "已学完"
                                else -> "已学$ratio%"
                            }
                            findViewById<AppCompatTextView>(R.id.tv_live_status).text = "时长 ${(duration * 1000).toInt().formatDuration()} | $status"
                        } else {
                            ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.cl_live), View.VISIBLE)
                            findViewById<ConstraintLayout>(R.id.cl_live).setBackgroundResource(R.drawable.bg_shape_rect_s_f5f5f5_r10dp)
                            findViewById<AppCompatImageView>(R.id.iv_living_status).setImageResource(2131231463)
                            // With no start_study_time, stage_start_time is given to longOrDefault
                            // as the date to show.
                            findViewById<AppCompatTextView>(R.id.tv_live_status).text = "解锁时间: ${item.learn_live?.start_study_time.longOrDefault(item.stage_start_time).formatMillis("yyyy-MM-dd")}"
                        }

                    }
                } else {
                    ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.cl_live), View.GONE)
                }

                // Set again on every bind so the lambda captures the current item rather than one
                // from a recycled row.
                findViewById<ConstraintLayout>(R.id.cl_live).setOnThrottleClickListener {
                    // Before the stage starts, the tap is forwarded to the row, whose listener
                    // below opens the purchased detail.
                    if (System.currentTimeMillis() < item.stage_start_time) {
                        this@ViewHolder.itemView.performClick()
                    } else {
                        // A missing learn_live or live_id becomes 0, which routes to the purchased
                        // program detail.
                        val liveId = item.learn_live?.live_id ?: 0
                        if (liveId > 0) {
                            jumpLiveProductDetailActivity(context, item.program_id, liveId)
                        } else {
                            jumpProgramPurchasedDetailActivity(context, item)
                        }
                    }
                }
                setOnThrottleClickListener {
                    it.context?.run {
                        jumpProgramPurchasedDetailActivity(this, item)
                    }
                }
            }
        }
    }
}
