/*
 * Binds one upcoming live programme entry to a RecyclerView row in a MultiType adapter.
 * onCreateViewHolder inflates item_coming_live_program, and onBindViewHolder hands each
 * ComingLiveItemInfo and the shared listener to ViewHolder.bindView. bindView picks labels,
 * colours and backgrounds from programInfo.status, then fills in the title, subtitle and start
 * time. It wires the two buttons to send action codes 4001 and 4002 back through
 * ICardItemClickListener. A local flag, set in each status branch, decides whether the second
 * button's click is passed on.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.ex.setTextColorResource
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R

class ComingLiveItemInfoViewBinder(
    private var mListener: ICardItemClickListener,
) : ItemViewBinder<ComingLiveItemInfo, ComingLiveItemInfoViewBinder.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, item: ComingLiveItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_coming_live_program, parent, false)
        return ViewHolder(view)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Applies one text colour to the subject, subtitle and time. White selects the
         * bg_now_coming_live background and any other colour selects bg_coming_live, so each
         * status branch only has to pass a colour.
         */
        private fun setTextAndBgColor(view: View, textColorResId: Int) {
            view.findViewById<TextView>(R.id.tv_subject).setTextColorResource(textColorResId)
            view.findViewById<TextView>(R.id.tv_sub_title).setTextColorResource(textColorResId)
            view.findViewById<TextView>(R.id.tv_time).setTextColorResource(textColorResId)
            if (textColorResId == R.color.white) {
                view.findViewById<ConstraintLayout>(R.id.cl_container).setBackgroundResource(R.mipmap.bg_now_coming_live)
            } else {
                view.findViewById<ConstraintLayout>(R.id.cl_container).setBackgroundResource(R.mipmap.bg_coming_live)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindView(item: ComingLiveItemInfo, listener: ICardItemClickListener) {
            // The tv_live_state click lambda below captures this flag. It stays false for status 2
            // and for the else branch, so in those cases that button ignores clicks.
            var canFinishLive = false
            val programInfo = item.programInfo
            itemView.apply {
                // 用于最后一个分割栏的显示
                findViewById<View>(R.id.v_blank).isVisible = item.isLastItemInGroup

                // 显示相应的状态文案
                when (programInfo.status) {
                    // For status 2, only the start button shows, labelled 开始直播. tv_live_state is
                    // hidden, so any text or background left on it from a recycled row is never
                    // seen.
                    2 -> {
                        findViewById<TextView>(R.id.tv_live_start).isVisible = true
                        findViewById<TextView>(R.id.tv_live_state).isVisible = false

                        setTextAndBgColor(this, R.color.white)
                        findViewById<TextView>(R.id.tv_live_start).text = "开始直播"
                        findViewById<TextView>(R.id.tv_live_state).isVisible = false
                    }
                    // Status 3 shows both buttons, labelled 直播中 and 完成直播, and turns on the finish
                    // action.
                    3 -> {
                        findViewById<TextView>(R.id.tv_live_start).isVisible = true
                        findViewById<TextView>(R.id.tv_live_state).isVisible = true
                        canFinishLive = true

                        setTextAndBgColor(this, R.color.white)
                        findViewById<TextView>(R.id.tv_live_start).text = "直播中"
                        findViewById<TextView>(R.id.tv_live_state).text = "完成直播"
                        findViewById<TextView>(R.id.tv_live_state).setBackgroundResource(R.drawable.round_button)
                    }
                    // Statuses 4 and 9 share this branch. It has the same layout as status 3, but
                    // the start button reads 继续直播.
                    4, 9 -> {
                        findViewById<TextView>(R.id.tv_live_start).isVisible = true
                        findViewById<TextView>(R.id.tv_live_state).isVisible = true
                        canFinishLive = true

                        findViewById<TextView>(R.id.tv_live_start).text = "继续直播"
                        findViewById<TextView>(R.id.tv_live_state).text = "完成直播"
                        setTextAndBgColor(this, R.color.white)
                        findViewById<TextView>(R.id.tv_live_state).setBackgroundResource(R.drawable.round_button)
                    }
                    else -> {
                        // Any other status, including unknown values, hides the start button and
                        // shows tv_live_state as a 未开始 label in c_0e1e66. That label's click does
                        // nothing because canFinishLive stays false.
                        findViewById<TextView>(R.id.tv_live_start).isVisible = false
                        findViewById<TextView>(R.id.tv_live_state).isVisible = true

                        setTextAndBgColor(this, R.color.c_0e1e66)
                        findViewById<TextView>(R.id.tv_live_state).setBackgroundResource(R.drawable.round_not_noticed)
                        findViewById<TextView>(R.id.tv_live_state).text = "未开始"
                    }

                }

                // 填入数据
                findViewById<TextView>(R.id.tv_subject).text = programInfo.name
                // The subtitle needs both names. For example, program_name "A" and live_name "B"
                // give "A | B", while a null or blank value in either one hides the view.
                if (programInfo.live_name.isNullOrBlank() || programInfo.program_name.isNullOrBlank()) {
                    findViewById<TextView>(R.id.tv_sub_title).isVisible = false
                } else {
                    findViewById<TextView>(R.id.tv_sub_title).isVisible = true
                    findViewById<TextView>(R.id.tv_sub_title).text =
                        "${programInfo.program_name} | ${programInfo.live_name}"
                }

                findViewById<TextView>(R.id.tv_time).text =
                    programInfo.start_time.formatMillis("MM月dd日 HH:mm")

                // adapterPosition is read when the click happens, not at bind time, so it follows
                // later moves in the list.
                findViewById<TextView>(R.id.tv_live_start).setOnThrottleClickListener {
                    listener.onCardItemClick(adapterPosition, 4001, programInfo)
                }

                findViewById<TextView>(R.id.tv_live_state).setOnThrottleClickListener {


                    // Stops code 4002 from being sent for statuses where tv_live_state is only a
                    // label.
                    if (!canFinishLive) {
                        return@setOnThrottleClickListener
                    }
                    listener.onCardItemClick(adapterPosition, 4002, programInfo)

                }
            }

        }
    }
}
