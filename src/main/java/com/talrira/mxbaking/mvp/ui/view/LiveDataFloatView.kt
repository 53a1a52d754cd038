/*
 * Overlay that shows live-stream statistics and online member avatars; a single or double tap on
 * the GestureView slides the content panel in or out from the right through MXAnimationUtils, with
 * isAniming blocking re-entry. The update methods only ever raise the stored counters, so a
 * smaller incoming value never lowers what is shown. Clicks and show/hide results are reported to
 * the Event callback evt, which is cleared on detach.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Animation
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.BarUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.view.FadingEdgeEndRecyclerview
import com.talrira.commonres.view.GestureView
import com.talrira.commonservice.entity.StreamLiveData
import com.talrira.commonservice.entity.UserInfo
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.binder.LiveOnlineAvatarViewBinder
import com.talrira.mxbaking.mvp.ui.view.listener.WeakIAnimationListener
import com.talrira.mxbaking.stream.FormatUtils

class LiveDataFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), LiveOnlineAvatarViewBinder.Event {

    /**
     * Slide length in milliseconds, used for both showing and hiding.
     */
    private val DURATION = 200L

    /**
     * True between an animation's start and end callbacks; toggleFunctionFloat ignores calls while
     * it is set.
     */
    private var isAniming = false
    // Strong reference to the show listener, kept so the weakly held wrapper target is not collected mid-animation.
    private var showAnimListener: MXAnimationUtils.IAnimationListener? = null
    /**
     * Backing list shared with the adapter; updateInitMembers changes it in place so the adapter
     * sees the new items.
     */
    private val cards: MutableList<UserInfo> = mutableListOf()
    private val adapter = MultiTypeAdapter(cards)

    /**
     * Running maxima fed by the update methods; totalTime is divided by 1000 before formatting,
     * onlineTime is not.
     */
    private var totalCount: Int = 0
    private var vipTotalCnt: Int = 0
    private var totalTime: Long = 0L
    private var onlineTime: Long = 0L

    init {
        inflate(context, R.layout.layout_live_data_float, this)
        findViewById<ConstraintLayout>(R.id.cl_content).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        // 在线人数按钮点击
        findViewById<TextView>(R.id.btn_online_members).setOnThrottleClickListener {
            // Closes the panel with needNotify false, so onLiveDataDisplay is not called for this
            // close.
            toggleFunctionFloat(false)
            evt?.onClickOnlineMembers()
        }

        findViewById<FadingEdgeEndRecyclerview>(R.id.rv_members).run {
            adapter = this@LiveDataFloatView.adapter
            setHasFixedSize(true)
            this@LiveDataFloatView.adapter.register(UserInfo::class.java, LiveOnlineAvatarViewBinder(this@LiveDataFloatView))
        }

        findViewById<GestureView>(R.id.gesture_view).setOnDoubleClickListener(object : GestureView.OnDoubleClickListener {
            override fun onDoubleClick() {
                toggleFunctionFloat()
            }

            override fun onSingleClick(event: MotionEvent) {
                toggleFunctionFloat()
            }

            override fun onZoomInCamera() {

            }

            override fun onZoomOutCamera() {

            }

        })
    }

    override fun onClickOnlineAvatar(card: UserInfo) {
        evt?.onClickOnlineMember(card)
    }

    var evt: Event? = null

    /**
     * Clearing evt stops later animation-end or click callbacks from reaching the host.
     */
    override fun onDetachedFromWindow() {
        evt = null
        super.onDetachedFromWindow()
    }

    /**
     * 显示或隐藏浮窗
     */
    @JvmOverloads
    fun toggleFunctionFloat(needNotify: Boolean = true) {
        // Example: a tap during the 200 ms slide returns here, so the panel cannot be reversed
        // mid-animation.
        if (isAniming) return
        if (visibility != VISIBLE) {
            visibility = VISIBLE
            // needNotify is captured by the listener; onLiveDataDisplay(true) fires only after the
            // slide-in finishes.
            MXAnimationUtils.displayWithAnimationFromRight(
                findViewById(R.id.cl_content),
                DURATION,
                WeakIAnimationListener(object : MXAnimationUtils.IAnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        isAniming = true
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        isAniming = false
                        if (needNotify)
                            evt?.onLiveDataDisplay(true)
                    }
                }.also { showAnimListener = it }))
        } else {
            // The hide listener is passed unwrapped, and visibility becomes GONE only after the
            // slide-out ends.
            MXAnimationUtils.dismissWithAnimationFromRight(
                findViewById(R.id.cl_content),
                DURATION,
                object : MXAnimationUtils.IAnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        isAniming = true
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        isAniming = false
                        visibility = GONE
                        if (needNotify)
                            evt?.onLiveDataDisplay(false)
                    }
                })
        }
    }

    fun updateInitMembers(users: List<UserInfo>?) {
        cards.clear()
        users?.let {
            cards.addAll(it)
        }
        adapter.notifyDataSetChanged()
    }

    fun updateOnlineCount(onlineCount: Long) {
        // Example: stored 120 and incoming 95 keeps 120, while incoming 150 shows 150; the Long is
        // narrowed with toInt before comparing.
        totalCount = totalCount.coerceAtLeast(onlineCount.toInt())
        findViewById<TextView>(R.id.btn_online_members).text = FormatUtils.formatCount(totalCount)
    }

    fun updateOnlineLiveTime(liveTime: Long) {
        this.onlineTime = onlineTime.coerceAtLeast(liveTime)
        findViewById<TextView>(R.id.tv_live_time).text = FormatUtils.formatDurationShort(onlineTime)
    }

    /**
     * Null data is ignored. Totals are max-merged, but the average time is shown straight from
     * data, divided by 1000 like the total time.
     */
    fun updateRealTimeDatas(data: StreamLiveData?) {
        data ?: return
        totalCount = totalCount.coerceAtLeast(data.viewer_count)
        vipTotalCnt = vipTotalCnt.coerceAtLeast(data.vip_viewer_count)
        totalTime = totalTime.coerceAtLeast(data.total_time)

        findViewById<TextView>(R.id.tv_total_count).text = "${FormatUtils.formatCount(totalCount)}(${FormatUtils.formatCount(vipTotalCnt)})"
        findViewById<TextView>(R.id.tv_total_time).text = FormatUtils.formatDurationShort(totalTime / 1000L)
        findViewById<TextView>(R.id.tv_avg_time).text = FormatUtils.formatDurationShort(data.average_time / 1000L)
    }

    interface Event {
        fun onClickOnlineMember(card: UserInfo)

        fun onClickOnlineMembers()

        fun onLiveDataDisplay(show: Boolean)
    }
}
