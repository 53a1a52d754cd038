/*
 * Renders one home-page study entry into item_recommend_learn and chooses between two data shapes
 * by learn_type: 0 reads card.learn_live, and any other value reads card.push_stream. The binder
 * only inflates; ViewHolder.bindView does all the work on each bind. It sets the date first, then
 * the visibilities, texts, cover and click listeners for the chosen shape. Holders are recycled
 * across both shapes, so each branch explicitly sets the visibility of the shared views (ratio,
 * duration, bottom container, status labels) instead of relying on layout defaults. Stream status
 * codes drive both the status shown and the click action, through parallel when blocks.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.ex.setTextColorResource
import com.talrira.commonres.view.DrawableTextView
import com.talrira.commonres.view.round.RCConstraintLayout
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.StudyItemInfo
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.formatDuration
import com.talrira.mxbaking.R

/**
 * 首页学习列表，单节课、大直播
 * @see layout.item_recommend_learn
 */
class StudyListBinder : ItemViewBinder<StudyItemInfo, StudyListBinder.ViewHolder>() {

    /**
     * The binder keeps no per-item state; everything is applied by the holder.
     */
    override fun onBindViewHolder(holder: ViewHolder, card: StudyItemInfo) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val root = inflater.inflate(R.layout.item_recommend_learn, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindView(card: StudyItemInfo) {
            val cardView = itemView

            val tvTime = cardView.findViewById<TextView>(R.id.tv_time) //date日期
            // An unlock time on today's date gets the pattern with the today prefix. Any other
            // day, past or future, gets the bare month-day pattern.
            val dateText = if (TimeUtils.isToday(card.unlock_time)) {
                card.unlock_time.formatMillis("今日 /MM月dd日")
            } else {
                card.unlock_time.formatMillis("MM月dd日")
            }
            tvTime.text = dateText
            // Only learn_type 0 takes the live-course path. Every other value, including unknown
            // ones, is bound as a push-stream card.
            when (card.learn_type) {
                0 -> { //直播课程模块
                    // With a null learn_live the method returns here, after only tv_time has been
                    // updated for this holder.
                    val liveInfo = card.learn_live ?: return

                    // A card with no module-0 resource still binds all of its views. Its cover then
                    // falls back to an empty URL when the live cover is blank.
                    val liveReplay = liveInfo.live_resource?.firstOrNull { it.module == 0 }//直播
                    // The playback resource must be module 0 and of type 3 or 5. Only its duration
                    // is used, so a module-0 resource of any other type gives no duration and
                    // tv_duration is hidden.
                    val playbackResource = liveInfo.live_resource?.firstOrNull {
                        it.module == 0 && (it.type == 3 || it.type == 5)
                    }
                    //直播回放时长
                    val playbackDuration = playbackResource?.duration

                    val tvUnLive =
                        cardView.findViewById<TextView>(R.id.tv_un_live_label)    //直播未开播标识
                    val tvLiving =
                        cardView.findViewById<DrawableTextView>(R.id.tv_living_label)   //直播中标识
                    val tvGenerate =
                        cardView.findViewById<TextView>(R.id.tv_generate_label)   //生成回放标识
                    val tvPlayback =
                        cardView.findViewById<DrawableTextView>(R.id.tv_playback_label)  //直播结束，生成回放成功
                    val tvLiveCancel =
                        cardView.findViewById<DrawableTextView>(R.id.tv_live_cancel_label)  //直播取消标识
                    // All five status labels are hidden for live-course cards. This clears any
                    // label that a push-stream bind left visible on this recycled holder; only the
                    // push-stream branch shows a label, through setLabelVisibility.
                    tvUnLive.visibility = View.GONE
                    tvLiving.visibility = View.GONE
                    tvGenerate.visibility = View.GONE
                    tvPlayback.visibility = View.GONE
                    tvLiveCancel.visibility = View.GONE

                    val tvDuration = cardView.findViewById<TextView>(R.id.tv_duration) //直播时长 只有直播回放可以展示
                    if (playbackDuration == null) {
                        tvDuration.visibility = View.GONE
                    } else {
                        tvDuration.visibility = View.VISIBLE
                        // The duration is multiplied by 1000 and converted to Int before
                        // formatDuration, so 95 becomes 95000. Both arms set visibility, so a
                        // reused holder never keeps the previous card's state.
                        tvDuration.text = ((playbackDuration * 1000).toInt()).formatDuration()
                    }

                    val tvStudyRatio =
                        cardView.findViewById<TextView>(R.id.tv_study_ratio)  //已学比例
                    tvStudyRatio.text = "已学 " + liveInfo.ratio + "%"
                    // Set VISIBLE explicitly because the push-stream branch hides this view on the
                    // same recycled holder.
                    tvStudyRatio.visibility = View.VISIBLE

                    //学习课程封面图
                    val coverUrl = if (liveInfo.live_cover.isNullOrBlank()) liveReplay?.cover
                        ?: "" else liveInfo.live_cover ?: ""
                    // In coverUrl the if-else binds looser than the elvis operators. A null or
                    // blank live_cover falls back to the module-0 resource cover, and a non-blank
                    // live_cover is used as is. For example, live_cover " " with a resource cover
                    // "a.jpg" yields "a.jpg".
                    ImageLoader2.loadPlain(cardView.findViewById<RCImageView>(R.id.iv_cover), coverUrl, 360)

                    //直播课课程名
                    val tvLessonName =
                        cardView.findViewById<TextView>(R.id.tv_name1)   //课程总名称
                    tvLessonName.text = liveInfo.live_subject

                    //直播课节课课程名
                    val tvLessonDuration =
                        cardView.findViewById<TextView>(R.id.tv_live_time)  //课程单节课
                    // Here tv_live_time shows program_subject; in the push-stream branch the same
                    // view shows a formatted start time.
                    tvLessonDuration.text = liveInfo.program_subject

                    //大直播标题
                    val liveInfoBig = liveInfo.live_resource?.firstOrNull { it.module == 1 }
                    // The first module-1 resource, if any, fills the bottom container. Without one
                    // the container is hidden, and the container's click listener below still
                    // checks for null.
                    if (liveInfoBig == null) {
                        cardView.findViewById<RCConstraintLayout>(R.id.cl_bottom_container)
                            .visibility = View.GONE
                    } else {
                        cardView.findViewById<RCConstraintLayout>(R.id.cl_bottom_container)
                            .visibility = View.VISIBLE
                        val liveName =
                            cardView.findViewById<TextView>(R.id.tv_live_name)  //大直播名称
                        liveName.text = liveInfoBig.subject

                        val tvLiveStartTime =
                            cardView.findViewById<TextView>(R.id.tv_live_date_time)  //直播时间
                        tvLiveStartTime.text =
                            liveInfoBig.start_time.formatMillis("直播时间: MM月dd日HH:mm")

                        val tvStartLiveTime =
                            cardView.findViewById<TextView>(R.id.tv_start_live_time)  //直播状态
                        // Live (3, 4, 9) and playback-ready (6) states use the red color with the
                        // living background. Every other code uses the gray un-live style, and
                        // unlisted codes get the same result as 0–2. Each arm sets both color and
                        // background because a recycled TextView keeps the previous card's style.
                        val tvStartLiveTimeText = when (liveInfoBig.stream_status) {
                            0, 1, 2 -> { //未开播
                                cardView.findViewById<TextView>(R.id.tv_start_live_time)
                                    .setTextColorResource(R.color.c_999999)
                                cardView.findViewById<TextView>(R.id.tv_start_live_time)
                                    .setBackgroundResource(R.drawable.shape_start_live_bg_un_live)
                                "暂未开播"
                            }
                            3, 4, 9 -> { //正在直播
                                cardView.findViewById<TextView>(R.id.tv_start_live_time)
                                    .setTextColorResource(R.color.c_e5131e)
                                cardView.findViewById<TextView>(R.id.tv_start_live_time)
                                    .setBackgroundResource(R.drawable.shape_start_live_bg_living)
                                "正在直播"
                            }
                            5 -> { //回放生成中
                                cardView.findViewById<TextView>(R.id.tv_start_live_time)
                                    .setTextColorResource(R.color.c_999999)
                                cardView.findViewById<TextView>(R.id.tv_start_live_time)
                                    .setBackgroundResource(R.drawable.shape_start_live_bg_un_live)
                                "回放生成中"
                            }
                            6 -> { //观看回放
                                cardView.findViewById<TextView>(R.id.tv_start_live_time)
                                    .setTextColorResource(R.color.c_e5131e)
                                cardView.findViewById<TextView>(R.id.tv_start_live_time)
                                    .setBackgroundResource(R.drawable.shape_start_live_bg_living)
                                "观看回放"
                            }
                            7, 8 -> { //直播取消
                                cardView.findViewById<TextView>(R.id.tv_start_live_time)
                                    .setTextColorResource(R.color.c_999999)
                                cardView.findViewById<TextView>(R.id.tv_start_live_time)
                                    .setBackgroundResource(R.drawable.shape_start_live_bg_un_live)
                                "直播已取消"
                            }
                            else -> {
                                cardView.findViewById<TextView>(R.id.tv_start_live_time)
                                    .setTextColorResource(R.color.c_999999)
                                cardView.findViewById<TextView>(R.id.tv_start_live_time)
                                    .setBackgroundResource(R.drawable.shape_start_live_bg_un_live)
                                "暂未开播"
                            }
                        }
                        tvStartLiveTime.text = tvStartLiveTimeText
                    }

                    //item点击跳转单节
                    cardView.setOnThrottleClickListener {
                        // This listener replaces any earlier one on the recycled itemView and
                        // captures this bind's liveInfo and card. It logs the three ids, then
                        // opens the product detail with program_id, live_id and learn_id in that
                        // order.
                        LogHelper.logDebug(
                            cardView,
                            "StudyListBinder 首页跳转参数: program_id=${liveInfo.program_id}, live_id=${liveInfo.live_id}, learn_id=${card.learn_id}"
                        )
                        ArouterUtils.jumpLiveProductDetailActivity(
                            itemView.context,
                            liveInfo.program_id,
                            liveInfo.live_id,
                            card.learn_id
                        )
                    }

                    //大直播状态点击
                    val clLiveList =
                        cardView.findViewById<RCConstraintLayout>(R.id.cl_bottom_container)
                    // Android delivers a tap on the clickable bottom container to this listener,
                    // not to the card listener. A null liveInfoBig gets the same toast as the
                    // not-started codes; after that check, liveInfoBig is smart-cast to non-null.
                    clLiveList.setOnThrottleClickListener {
                        if (liveInfoBig == null) {
                            ToastUtils.showNormal("未开播")
                            return@setOnThrottleClickListener
                        }
                        when (liveInfoBig.stream_status) {
                            0, 1, 2 -> { //未开播
                                ToastUtils.showNormal("未开播")
                            }
                            3, 4, 9 -> { //正在直播
                                // jumpLiveMemberActivity takes subject before room_id, while
                                // jumpLiveVideoActivity below takes room_id first, so keep the
                                // argument order that each route expects.
                                ArouterUtils.jumpLiveMemberActivity(
                                    cardView.context,
                                    liveInfoBig.subject,
                                    liveInfoBig.room_id,
                                    liveInfoBig.chat_room_id,
                                    liveInfoBig.cover
                                )
                            }
                            5 -> { //回放生成中
                                ToastUtils.showNormal("回放生成中")
                            }
                            6 -> { //观看回放
                                ArouterUtils.jumpLiveVideoActivity(
                                    cardView.context,
                                    liveInfoBig.room_id,
                                    liveInfoBig.subject,
                                    liveInfoBig.cover
                                )
                            }
                            7, 8 -> { //直播取消
                                ToastUtils.showNormal("直播已取消")
                            }
                            else -> {
                                ToastUtils.showNormal("未开播")
                            }
                        }
                    }
                }

                //大直播模块
                else -> {
                    // Push-stream cards also return early on a null push_stream, with only the
                    // date updated.
                    val liveInfo = card.push_stream ?: return
                    // Ratio, duration and the bottom container are hidden because a live-course
                    // bind may have shown them on this holder.
                    cardView.findViewById<TextView>(R.id.tv_study_ratio)
                        .visibility = View.GONE  //已学比例 大直播不展示
                    ImageLoader2.loadPlain(cardView.findViewById<RCImageView>(R.id.iv_cover), liveInfo.cover, 360)  //课程封面

                    cardView.findViewById<TextView>(R.id.tv_duration).visibility = View.GONE
                    cardView.findViewById<RCConstraintLayout>(R.id.cl_bottom_container).visibility = View.GONE

                    cardView.findViewById<TextView>(R.id.tv_name1).text = liveInfo.subject  //直播名称
                    // This pattern has a space before the hour, unlike the start-time pattern in
                    // the live-course bottom container.
                    cardView.findViewById<TextView>(R.id.tv_live_time).text =
                        liveInfo.start_time.formatMillis("直播时间: MM月dd日 HH:mm")

                    //按直播状态显示对应标识
                    when (liveInfo.stream_status) {
                        // Status 0 and any unlisted code reach the else arm, and there -1 hides
                        // all five labels.
                        1, 2 -> {
                            setLabelVisibility(cardView, 0)
                        }

                        3, 4, 9 -> {
                            setLabelVisibility(cardView, 1)
                        }

                        5 -> {
                            setLabelVisibility(cardView, 2)
                        }

                        6 -> {
                            setLabelVisibility(cardView, 3)
                        }

                        7, 8 -> {
                            setLabelVisibility(cardView, 4)
                        }

                        else -> {
                            setLabelVisibility(cardView, -1)
                        }
                    }

                    cardView.setOnThrottleClickListener {
                        // The status is read when clicked, from the liveInfo captured in this
                        // bind. The routing matches the live-course bottom-container handler, but
                        // the context comes from itemView.
                        when (liveInfo.stream_status) {
                            0, 1, 2 -> { //未开播
                                ToastUtils.showNormal("未开播")
                            }
                            3, 4, 9 -> { //正在直播
                                ArouterUtils.jumpLiveMemberActivity(
                                    itemView.context,
                                    liveInfo.subject,
                                    liveInfo.room_id,
                                    liveInfo.chat_room_id,
                                    liveInfo.cover
                                )
                            }
                            5 -> { //回放生成中
                                ToastUtils.showNormal("回放生成中")
                            }
                            6 -> { //观看回放
                                ArouterUtils.jumpLiveVideoActivity(
                                    itemView.context,
                                    liveInfo.room_id,
                                    liveInfo.subject,
                                    liveInfo.cover
                                )
                            }
                            7, 8 -> { //直播取消
                                ToastUtils.showNormal("直播已取消")
                            }
                            else -> {
                                ToastUtils.showNormal("未开播")
                            }
                        }
                    }
                }
            }
        }

        /**
         * Shows at most one status label. Types 0 through 4 each select one label in order: not
         * started, living, generating replay, playback, cancelled. Any other type hides all five.
         */
        private fun setLabelVisibility(view: View, type: Int) {
            view.findViewById<TextView>(R.id.tv_un_live_label).visibility =
                if (type == 0) View.VISIBLE else View.GONE
            view.findViewById<DrawableTextView>(R.id.tv_living_label).visibility =
                if (type == 1) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.tv_generate_label).visibility =
                if (type == 2) View.VISIBLE else View.GONE
            view.findViewById<DrawableTextView>(R.id.tv_playback_label).visibility =
                if (type == 3) View.VISIBLE else View.GONE
            view.findViewById<DrawableTextView>(R.id.tv_live_cancel_label).visibility =
                if (type == 4) View.VISIBLE else View.GONE
        }
    }
}
