/*
 * Binds a study item to a live-lesson card in a multitype RecyclerView list and routes taps on
 * that card. onCreateViewHolder inflates the card, and onBindViewHolder hands each StudyItemInfo
 * to ViewHolder.bindView. bindView fills in the cover, titles and start time, then styles a status
 * badge from liveStreamStatus. The click listener branches on that same status value. Depending on
 * the status, a tap opens a live room or a replay, or it goes through checkProgramJumpLogic, which
 * either opens the program detail page or shows a toast. Item data comes either from a push stream
 * or from a learn_live program lesson, and each view falls back between the two.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.StudyItemInfo
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.log.R
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.mxbaking.R as MR

/**
 * Binder registered for StudyItemInfo rows, so that every live-lesson card in the list is created
 * and bound through this class.
 */
class LearnLiveCardViewBinder : ItemViewBinder<StudyItemInfo, LearnLiveCardViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: StudyItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself, and attaching it
        // here would add the view to the parent twice.
        return ViewHolder(inflater.inflate(MR.layout.item_learn_live_card, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * Computed once per process and shared by all holders, so every cover image is
             * requested at the same 145x109 dp pixel size.
             */
            private val coverWidth = SizeUtils.dp2px(145f)
            private val coverHeight = SizeUtils.dp2px(109f)
        }

        /**
         * Handles taps on cards whose stream can't be entered right now. If the card has a
         * learn_live program, it opens the program detail page only when unlock_status is 1, and
         * otherwise shows the lesson-not-unlocked toast. A push-stream card without learn_live
         * just shows the given toast, which tells the user why nothing opened.
         */
        private fun checkProgramJumpLogic(item: StudyItemInfo, toast: String) {
            if (item.learn_live != null) {
                item.learn_live?.let {
                    if (it.unlock_status == 1) {
                        ArouterUtils.jumpLiveProductDetailActivity(itemView.context, it.program_id, it.live_id)
                    } else {
                        ToastUtils.showNormal("该节课暂未解锁")
                    }
                }
            } else {
                ToastUtils.showNormal(toast)
            }
        }

        /**
         * Badge setup shared by every status branch that shows the badge. It only adds the leading
         * icon and its 4 dp padding for statuses 3 and 9, and clears both for the rest. The caller
         * sets the background, color and text afterwards.
         */
        private fun updateLivingViews(status: Int?) {
            with(itemView) {
                // Rows are recycled, so a badge hidden by an earlier status 1, 2 or unknown
                // binding has to be made visible again here.
                findViewById<AppCompatTextView>(MR.id.tv_status).visibility = View.VISIBLE
                // Statuses shown as live get a leading icon
                if (status == 9 || status == 3) {
                    findViewById<AppCompatTextView>(MR.id.tv_status).setCompoundDrawablesRelativeWithIntrinsicBounds(2131231392, 0, 0, 0)
                    findViewById<AppCompatTextView>(MR.id.tv_status).compoundDrawablePadding = dpToPx(4)
                } else {
                    findViewById<AppCompatTextView>(MR.id.tv_status).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    findViewById<AppCompatTextView>(MR.id.tv_status).compoundDrawablePadding = 0
                }
            }
        }

        fun bindView(item: StudyItemInfo) {
            with(itemView) {
                // The cover is loaded at the fixed companion size rather than the view's measured
                // size.
                findViewById<RCImageView>(MR.id.iv_cover).loadWithListener(item.liveCover, coverWidth, coverHeight)
                val programSubject = item.learn_live?.program_subject
                val textView = findViewById<AppCompatTextView>(MR.id.tv_subject)

                // A non-blank push-stream subject wins. Otherwise the learn_live lesson subject is
                // used, so a push-stream card and a program card each get a title.
                textView.text = if (!item.push_stream?.subject.isNullOrBlank()) item.push_stream?.subject else item.learn_live?.live_subject

                // The second line only appears for cards that belong to a program with a non-blank
                // subject. The GONE branch keeps recycled rows from showing a stale program line.
                if (programSubject.isNullOrBlank()) {
                    findViewById<AppCompatTextView>(MR.id.tv_subject2).visibility = View.GONE
                } else {
                    findViewById<AppCompatTextView>(MR.id.tv_subject2).visibility = View.VISIBLE
                    // live_idx_of_all is turned into a one-based lesson number. For example, an
                    // index of 2 shows the program subject followed by "第3节".
                    findViewById<AppCompatTextView>(MR.id.tv_subject2).text = "$programSubject | 第${(item.learn_live?.live_idx_of_all.longOrDefault()) + 1}节"
                }
                findViewById<AppCompatTextView>(MR.id.tv_start_time).text = item.liveStartTime.formatMillis("yyyy-MM-dd HH:mm")

                // The program flag marks cards backed by a learn_live program, and it is hidden
                // for pure push-stream cards.
                ViewUtils.setViewVisibility(findViewById<AppCompatImageView>(MR.id.iv_program_flag), if (item.learn_live == null) View.GONE else View.VISIBLE)

                // Statuses 1, 2 and any unlisted value hide the badge. Statuses 3 and 9 (live) and
                // 6 (watch replay) use the red style. Statuses 4, 5, 7, 8 and 10 use the grey
                // style with their own text.
                when (item.liveStreamStatus) {
                    1, 2 -> {
                        findViewById<AppCompatTextView>(MR.id.tv_status).visibility = View.GONE
                    }
                    3, 9 -> {
                        updateLivingViews(item.liveStreamStatus)
                        findViewById<AppCompatTextView>(MR.id.tv_status).setBackgroundResource(R.drawable.bg_shape_rect_s_fc_s_e5131e_30dp)
                        findViewById<AppCompatTextView>(MR.id.tv_status).setTextColor(ColorUtils.getColor(R.color.c_e5131e))
                        findViewById<AppCompatTextView>(MR.id.tv_status).text = "直播中"
                    }
                    4 -> {
                        updateLivingViews(item.liveStreamStatus)
                        findViewById<AppCompatTextView>(MR.id.tv_status).setBackgroundResource(R.drawable.bg_shape_rect_s_fc_s_d1_30dp)
                        findViewById<AppCompatTextView>(MR.id.tv_status).setTextColor(ColorUtils.getColor(R.color.c_666666))
                        findViewById<AppCompatTextView>(MR.id.tv_status).text = "直播已暂停"
                    }
                    5 -> {
                        updateLivingViews(item.liveStreamStatus)
                        findViewById<AppCompatTextView>(MR.id.tv_status).setBackgroundResource(R.drawable.bg_shape_rect_s_fc_s_d1_30dp)
                        findViewById<AppCompatTextView>(MR.id.tv_status).setTextColor(ColorUtils.getColor(R.color.c_666666))
                        findViewById<AppCompatTextView>(MR.id.tv_status).text = "回放生成中"
                    }
                    6 -> {
                        updateLivingViews(item.liveStreamStatus)
                        findViewById<AppCompatTextView>(MR.id.tv_status).setBackgroundResource(R.drawable.bg_shape_rect_s_fc_s_e5131e_30dp)
                        findViewById<AppCompatTextView>(MR.id.tv_status).setTextColor(ColorUtils.getColor(R.color.c_e5131e))
                        findViewById<AppCompatTextView>(MR.id.tv_status).text = "观看回放"
                    }
                    7, 8 -> {
                        updateLivingViews(item.liveStreamStatus)
                        findViewById<AppCompatTextView>(MR.id.tv_status).setBackgroundResource(R.drawable.bg_shape_rect_s_fc_s_d1_30dp)
                        findViewById<AppCompatTextView>(MR.id.tv_status).setTextColor(ColorUtils.getColor(R.color.c_666666))
                        findViewById<AppCompatTextView>(MR.id.tv_status).text = "直播已取消"
                    }
                    10 -> {
                        updateLivingViews(item.liveStreamStatus)
                        findViewById<AppCompatTextView>(MR.id.tv_status).setBackgroundResource(R.drawable.bg_shape_rect_s_fc_s_d1_30dp)
                        findViewById<AppCompatTextView>(MR.id.tv_status).setTextColor(ColorUtils.getColor(R.color.c_666666))
                        findViewById<AppCompatTextView>(MR.id.tv_status).text = "直播已结束"
                    }
                    else -> {
                        findViewById<AppCompatTextView>(MR.id.tv_status).visibility = View.GONE
                    }
                }
                // The tap handler branches on the same liveStreamStatus as the badge, and it reads
                // the item captured at bind time, so a rebind replaces it with the new item's
                // handler.
                setOnThrottleClickListener {
                    when (item.liveStreamStatus) {
                        1, 2 -> checkProgramJumpLogic(item, "推送直播暂未开始，请稍等")
                        // Statuses 3, 4 and 9 all enter the live room. Push-stream data is used
                        // when present, and otherwise the room comes from the program lesson's
                        // resources.
                        3, 4, 9 -> {
                            if (item.push_stream != null) {
                                item.push_stream?.let {
                                    ArouterUtils.jumpLiveMemberActivity(context, it.subject, it.room_id, it.chat_room_id, it.cover)
                                }
                            } else {
                                // Takes the first live resource whose module is 1. If there is no
                                // learn_live, no resource list or no match, the tap returns
                                // without doing anything.
                                val resource = item.learn_live?.live_resource?.find { it.module == 1 } ?: return@setOnThrottleClickListener
                                ArouterUtils.jumpLiveMemberActivity(context, resource.subject, resource.room_id, resource.chat_room_id, resource.cover)
                            }
                        }
                        5 -> checkProgramJumpLogic(item, "正在生成回放，请稍等")
                        // For a replay, the video page gets the room id, subject and cover from
                        // the same source preference as the live room above.
                        6 -> {
                            if (item.push_stream != null) {
                                item.push_stream?.let {
                                    ArouterUtils.jumpLiveVideoActivity(context, it.room_id, it.subject, it.cover)
                                }
                            } else {
                                val resource = item.learn_live?.live_resource?.find { it.module == 1 } ?: return@setOnThrottleClickListener
                                ArouterUtils.jumpLiveVideoActivity(context, resource.room_id, resource.subject, resource.cover)
                            }
                        }
                        // Cancelled (7, 8) and ended (10) lessons still open the program page when
                        // unlocked, and a pure push-stream card only gets a toast.
                        7, 8 -> checkProgramJumpLogic(item, "直播已取消")
                        10 -> checkProgramJumpLogic(item, "直播已结束")
                        else -> {
                            // For an unknown status, only program cards react to the tap.
                            // Push-stream cards ignore it silently.
                            if (item.learn_live != null) {
                                checkProgramJumpLogic(item, "该节课暂未解锁")
                            }
                        }
                    }
                }
            }
        }
    }
}
