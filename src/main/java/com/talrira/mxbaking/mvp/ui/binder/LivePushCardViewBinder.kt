/*
 * Binds a StudyItemInfo to a push-live card showing the cover, the subject, a program flag, and
 * either a live animation or the start date, and routes taps by live status. The live check on
 * liveStreamStatus 3 or 9 is done twice, once to style the card at bind time and again inside the
 * click listener, so both must change together. A tap opens the live room, opens the program
 * detail page, or shows a toast, depending on the status and on which of push_stream and
 * learn_live is present.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.entity.StudyItemInfo
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.card_live_push.view.*

class LivePushCardViewBinder : ItemViewBinder<StudyItemInfo, LivePushCardViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: StudyItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.card_live_push,
                parent,
                false
            )
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Cover size in pixels, computed once from 165dp by 124dp and shared by all holders.
         */
        companion object {
            /** 推送封面宽度 */
            private val coverWidth: Int =
                SizeUtils.dp2px(165f)
            /** 推送封面高度 */
            private val coverHeight: Int =
                SizeUtils.dp2px(124f)
        }

        fun bindView(item: StudyItemInfo) = with(itemView) {
            ImageLoader2.loadWithListener(
                iv_cover, item.liveCover,
                coverWidth, coverHeight
            )
            tv_subject.text = item.liveSubject
            // The program flag shows only when the item carries learn_live, the same field the
            // click handler uses for program navigation.
            ViewUtils.setViewVisibility(iv_program_flag, if (item.learn_live != null) View.VISIBLE else View.GONE)
            when (item.liveStreamStatus) {
                // 直播中的状态
                3, 9 ->{
                    lottie_playing.setVisibility(View.VISIBLE)
                    lottie_playing.playAnimation()
                    tv_start_time.text = "正在直播"
                    tv_start_time.setTextColor(ColorUtils.getColor(R.color.c_ff8484))
                }
                else ->{
                    // Hiding and cancelling here matters because holders are recycled; a holder
                    // that last showed a live item would otherwise keep playing.
                    lottie_playing.setVisibility(View.GONE)
                    lottie_playing.cancelAnimation()
                    tv_start_time.setTextColor(ColorUtils.getColor(R.color.c_50_ffffff))
                    // Non-live items show liveStartTime formatted as year, month and day.
                    tv_start_time.text = item.liveStartTime.formatMillis("yyyy年MM月dd日")
                }
            }
            setOnThrottleClickListener {
                when (item.liveStreamStatus) {
                    3, 9 ->{
                        // A live item prefers push_stream for the room details; the learn_live
                        // path runs only when push_stream is null.
                        if (item.push_stream != null) {
                            item.push_stream?.let {
                                ArouterUtils.jumpLiveMemberActivity(context, subject = it.subject, roomId = it.room_id,
                                    chatRoomId = it.chat_room_id, cover = it.cover)

                            }
                        }else{
                            item.learn_live?.let {
                                // The first live_resource whose module is 1 is used; if none
                                // matches or the list is null, the click ends without navigating,
                                // and the same happens when learn_live is null.
                                val resource = it.live_resource?.find { resource ->
                                    resource.module == 1
                                } ?: return@setOnThrottleClickListener
                                ArouterUtils.jumpLiveMemberActivity(context, subject = resource.subject, roomId = resource.room_id,
                                    chatRoomId = resource.chat_room_id, cover = resource.cover)
                            }
                        }
                    }
                    else ->{
                        if (item.learn_live != null) {
                            item.learn_live?.let {
                                // Only unlock_status 1 opens the detail page with program_id and
                                // live_id; any other value shows a not-unlocked toast.
                                if (it.unlock_status == 1) {
                                    ArouterUtils.jumpLiveProductDetailActivity(itemView.context,
                                        programId = it.program_id,liveId = it.live_id)
                                }else{
                                    ToastUtils.showNormal("该节课暂未解锁")
                                }
                            }
                        }else{
                            // A non-live push without learn_live has no page to open, so the user
                            // is told the live has not started yet.
                            ToastUtils.showNormal("推送直播暂未开始，请稍等")
                        }
                    }
                }


            }
        }
    }

}
