/*
 * Builds an overlay of playback controls for a live stream. It inflates a layout with a top bar,
 * back, share and screen-size buttons, a subject line and an online-count label, and passes button
 * taps to a ControlEventListener. A single tap on the gesture view toggles the panel. Showing
 * animates the mask, the fullscreen container, the bottom-left frame and the top bar into view,
 * and the top bar's animation-end callback then starts a 4-second auto-hide through mHandler. Any
 * button tap restarts that countdown, and mAnimingControlPanel rejects toggles while an animation
 * runs. resizeScreen restyles the bar and moves the online label between two frames.
 */
package com.talrira.mxbaking.stream.member

import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.badoo.mobile.util.WeakHandler
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonres.util.listen.SimpleOnDoubleClickListener
import com.talrira.commonres.view.GestureView
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.base.User
import com.talrira.log.R as LogR
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap
import com.talrira.mxbaking.mvp.ui.view.MXAnimationUtils
import com.talrira.mxbaking.stream.StreamFormatUtils
import com.orhanobut.logger.Logger

class OpenClassLiveMediaController : ConstraintLayout {

    /**
     * Converted to pixels lazily on first use; resizeScreen uses 48, 20 and 6.5 dp in full screen
     * and 36, 17 and 14 dp otherwise.
     */
    private val dp48 by lazy { SizeUtils.dp2px(48f) }
    private val dp36 by lazy { SizeUtils.dp2px(36f) }
    private val dp17 by lazy { SizeUtils.dp2px(17f) }
    private val dp6h5 by lazy { SizeUtils.dp2px(6.5f) }
    private val dp14 by lazy { SizeUtils.dp2px(14f) }
    private val dp20 by lazy { SizeUtils.dp2px(20f) }

    private lateinit var tvOnline: TextView
    /**
     * Lets autoDismissAfterPullStreamSucc schedule a hide at most once for the life of this view.
     */
    private var firstAutoDimissed = false

    /**
     * All three constructors run the same setup. The share icon starts hidden until
     * updateTeacherInfo decides otherwise, and the top bar is padded by the status-bar height so
     * its content sits below the bar.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_open_class_live_media_controller, this, true)
        tvOnline = findViewById(R.id.tv_view_online)
        ViewUtils.setViewVisibility(findViewById(R.id.icon_share), View.GONE)
        findViewById<ConstraintLayout>(R.id.top_function_container).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        // A single tap shows the panel when the top bar is not VISIBLE and hides it otherwise; the
        // animation guard in showOrHideControllerUi can still ignore the tap.
        findViewById<GestureView>(R.id.gesture_view).setOnDoubleClickListener(object : SimpleOnDoubleClickListener() {
            override fun onSingleClick(event: MotionEvent?) {
                val isShow = findViewById<ConstraintLayout>(R.id.top_function_container).visibility != View.VISIBLE
                showOrHideControllerUi(isShow)
            }
        })

        // Each button passes its tap to the listener (nothing happens if event is null) and then
        // restarts the hide countdown, so the panel stays up while the user interacts.
        findViewById<ImageView>(R.id.iv_back).setOnThrottleClickListener {
            event?.onBackClick()
            delayHideControllerUi()
        }
        findViewById<ImageView>(R.id.icon_share).setOnThrottleClickListener {
            event?.onShareClick()
            delayHideControllerUi()
        }
        findViewById<ImageView>(R.id.screen_size).setOnThrottleClickListener {
            event?.onScreenSizeClick()
            delayHideControllerUi()
        }
        // The tap counts only while the back button is VISIBLE, which resizeScreen sets only for
        // full screen; in normal mode back is INVISIBLE and taps on the count are ignored.
        findViewById<TextView>(R.id.tv_view_online).setOnThrottleClickListener {
            if (findViewById<ImageView>(R.id.iv_back).visibility == VISIBLE) {
                event?.onOnlineCountClick()
                delayHideControllerUi()
            }
        }
    }

    /**
     * Same setup as the single-argument constructor, used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_open_class_live_media_controller, this, true)
        tvOnline = findViewById(R.id.tv_view_online)
        ViewUtils.setViewVisibility(findViewById(R.id.icon_share), View.GONE)
        findViewById<ConstraintLayout>(R.id.top_function_container).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        findViewById<GestureView>(R.id.gesture_view).setOnDoubleClickListener(object : SimpleOnDoubleClickListener() {
            override fun onSingleClick(event: MotionEvent?) {
                val isShow = findViewById<ConstraintLayout>(R.id.top_function_container).visibility != View.VISIBLE
                showOrHideControllerUi(isShow)
            }
        })

        findViewById<ImageView>(R.id.iv_back).setOnThrottleClickListener {
            event?.onBackClick()
            delayHideControllerUi()
        }
        findViewById<ImageView>(R.id.icon_share).setOnThrottleClickListener {
            event?.onShareClick()
            delayHideControllerUi()
        }
        findViewById<ImageView>(R.id.screen_size).setOnThrottleClickListener {
            event?.onScreenSizeClick()
            delayHideControllerUi()
        }
        findViewById<TextView>(R.id.tv_view_online).setOnThrottleClickListener {
            if (findViewById<ImageView>(R.id.iv_back).visibility == VISIBLE) {
                event?.onOnlineCountClick()
                delayHideControllerUi()
            }
        }
    }

    /**
     * Same setup again, for inflation with a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_open_class_live_media_controller, this, true)
        tvOnline = findViewById(R.id.tv_view_online)
        ViewUtils.setViewVisibility(findViewById(R.id.icon_share), View.GONE)
        findViewById<ConstraintLayout>(R.id.top_function_container).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        findViewById<GestureView>(R.id.gesture_view).setOnDoubleClickListener(object : SimpleOnDoubleClickListener() {
            override fun onSingleClick(event: MotionEvent?) {
                val isShow = findViewById<ConstraintLayout>(R.id.top_function_container).visibility != View.VISIBLE
                showOrHideControllerUi(isShow)
            }
        })

        findViewById<ImageView>(R.id.iv_back).setOnThrottleClickListener {
            event?.onBackClick()
            delayHideControllerUi()
        }
        findViewById<ImageView>(R.id.icon_share).setOnThrottleClickListener {
            event?.onShareClick()
            delayHideControllerUi()
        }
        findViewById<ImageView>(R.id.screen_size).setOnThrottleClickListener {
            event?.onScreenSizeClick()
            delayHideControllerUi()
        }
        findViewById<TextView>(R.id.tv_view_online).setOnThrottleClickListener {
            if (findViewById<ImageView>(R.id.iv_back).visibility == VISIBLE) {
                event?.onOnlineCountClick()
                delayHideControllerUi()
            }
        }
    }

    /**
     * Can stay null; taps then still restart the hide timer but reach no listener.
     */
    var event: ControlEventListener? = null

    interface ControlEventListener {
        fun onBackClick()
        fun onShareClick()
        fun onOnlineCountClick()
        fun onScreenSizeClick()
    }

    private fun cancelDelayHideControllerUi() {
        Logger.t(TAG).d("cancelDelayHideControllerUi")
        mHandler.removeCallbacks(mHideControllerUiRunnable)
    }

    /**
     * Only the first call schedules a hide; later calls only log, so a later successful pull never
     * re-hides a panel the user reopened.
     */
    fun autoDismissAfterPullStreamSucc(){
        Logger.t(TAG).d("delayHideControllerUi ====== $firstAutoDimissed")
        if (!firstAutoDimissed) {
            firstAutoDimissed = true
            delayHideControllerUi()
        }
    }

    /**
     * Kept as one field so removeCallbacks can find and cancel the exact instance that was posted.
     */
    private val mHideControllerUiRunnable = Runnable {
        Logger.t(TAG).d("mHideControllerUiRunnable run")
        showOrHideControllerUi(false)
    }

    /**
     * Removing before posting keeps at most one hide pending, so each call pushes the deadline
     * back: calls at 0 s and 3 s hide the panel at 7 s, not at 4 s.
     */
    fun delayHideControllerUi() {
        Logger.t(TAG).d("delayHideControllerUi")
        mHandler.removeCallbacks(mHideControllerUiRunnable)
        mHandler.postDelayed(mHideControllerUiRunnable, HIDE_DELAY_TIME.toLong())
    }

    /**
     * Only restyles the controls; it does not show or hide the panel or touch the timer.
     */
    fun resizeScreen(isFullScreen: Boolean) {
        if (isFullScreen) {
            findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.screen_size).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_back).setPadding(dp20, dp6h5, dp20, dp6h5)
            findViewById<ImageView>(R.id.icon_share).setPadding(dp20, dp6h5, dp20, dp6h5)
            findViewById<TextView>(R.id.tv_subject).textSize = 17f
            (findViewById<TextView>(R.id.tv_subject).layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.leftMargin = dp48
                findViewById<TextView>(R.id.tv_subject).requestLayout()
            }
            // The label is moved only when it is not already there. It is removed from its old
            // parent first because Android refuses to add a view that still has a parent.
            if (tvOnline.parent != findViewById<FrameLayout>(R.id.fl_top_right)) {
                (tvOnline.parent as? ViewGroup)?.removeView(tvOnline)
                findViewById<FrameLayout>(R.id.fl_top_right).addView(tvOnline)
            }
        } else {
            (context as? Activity)?.let {
                BarUtils.setStatusBarVisibility(it, true)
            }
            findViewById<ImageView>(R.id.iv_back).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.screen_size).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_back).setPadding(dp17, dp14, dp17, dp14)
            findViewById<ImageView>(R.id.icon_share).setPadding(dp17, dp14, dp17, dp14)
            findViewById<TextView>(R.id.tv_subject).textSize = 16f
            (findViewById<TextView>(R.id.tv_subject).layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.leftMargin = dp36
                findViewById<TextView>(R.id.tv_subject).requestLayout()
            }
            if (tvOnline.parent != findViewById<FrameLayout>(R.id.fl_bottom_left)) {
                (tvOnline.parent as? ViewGroup)?.removeView(tvOnline)
                findViewById<FrameLayout>(R.id.fl_bottom_left).addView(tvOnline)
            }
        }
    }

    /**
     * Set when a show or hide animation starts and cleared in the top bar's end callback. Calls
     * made in between are dropped, not queued.
     */
    private var mAnimingControlPanel: Boolean = false

    fun showOrHideControllerUi(isShow: Boolean) {
        Logger.t(TAG).d("showOrHideControllerUi isShow=$isShow")
        findViewById<ConstraintLayout>(R.id.top_function_container).minHeight

        if (!mAnimingControlPanel) {
            Logger.t(TAG).d("showOrHideControllerUi isShow=$isShow，mAnimingControlPanel=$mAnimingControlPanel")

            // Show runs only when the top bar is not VISIBLE and hide only when it is, so repeated
            // calls with the same flag do nothing.
            if (isShow && findViewById<ConstraintLayout>(R.id.top_function_container).visibility != View.VISIBLE) {

                (context as? Activity)?.let {
                    BarUtils.setStatusBarVisibility(it, true)
                }

                Logger.t(TAG).d("showOrHideControllerUi start show")
                mAnimingControlPanel = true
                // Cancels any pending hide so it cannot fire mid-animation; a new countdown starts
                // only when the top bar finishes animating in.
                cancelDelayHideControllerUi()
                MXAnimationUtils.displayWithAnimationFromBottom(
                        findViewById(R.id.mask_bg),
                        ANIM_DURATION, null)
                MXAnimationUtils.displayWithAnimationFromBottom(
                        findViewById<FrameLayout>(R.id.fullscreen_container),
                        ANIM_DURATION, null)
                MXAnimationUtils.displayWithAnimationFromBottom(
                        findViewById<FrameLayout>(R.id.fl_bottom_left),
                        ANIM_DURATION, null)
                MXAnimationUtils.displayWithAnimationFromTop(
                        findViewById<ConstraintLayout>(R.id.top_function_container),
                        ANIM_DURATION, object : MXAnimationUtils.IAnimationListener {
                    override fun onAnimationEnd(animation: Animation) {
                        mAnimingControlPanel = false
                        delayHideControllerUi()
                    }

                    override fun onAnimationStart(animation: Animation) {
                    }
                })
            } else {
                // Hide starts no new countdown; the panel stays hidden until the next single tap.
                if (!isShow && findViewById<ConstraintLayout>(R.id.top_function_container).visibility == View.VISIBLE) {
                    Logger.t(TAG).d("showOrHideControllerUi start hide")
                    // The status bar is hidden only in the full-screen state, which resizeScreen
                    // marks by making back VISIBLE.
                    if (findViewById<ImageView>(R.id.iv_back).visibility == View.VISIBLE) {
                        (context as? Activity)?.let {
                            BarUtils.setStatusBarVisibility(it, false)
                        }
                    }
                    mAnimingControlPanel = true
                    cancelDelayHideControllerUi()
                    MXAnimationUtils.dismissWithAnimationFromBottom(
                            findViewById(R.id.mask_bg),
                            ANIM_DURATION, null)
                    MXAnimationUtils.dismissWithAnimationFromBottom(
                            findViewById<FrameLayout>(R.id.fullscreen_container),
                            ANIM_DURATION, null)
                    MXAnimationUtils.dismissWithAnimationFromBottom(
                            findViewById<FrameLayout>(R.id.fl_bottom_left),
                            ANIM_DURATION, null)
                    MXAnimationUtils.dismissWithAnimationFromTop(
                            findViewById<ConstraintLayout>(R.id.top_function_container),
                            ANIM_DURATION, object : MXAnimationUtils.IAnimationListener {
                        override fun onAnimationEnd(animation: Animation) {
                            mAnimingControlPanel = false
                        }

                        override fun onAnimationStart(animation: Animation) {
                        }
                    })
                }
            }
        }
    }

    /**
     * Refreshes the count and subject first, then resets share to GONE before deciding, so a
     * viewer who lost the role does not keep the button.
     */
    fun updateTeacherInfo(info: LiveStreamWrap?) {
        updateViewNum(info)

        // share is only shown to the program owner or one of its tutors
        ViewUtils.setViewVisibility(findViewById(R.id.icon_share), View.GONE)
        // The owner check returns early; otherwise tutors are compared one by one.
        if (info?.getProgramOwnerPassport() == User.passport) {
            ViewUtils.setViewVisibility(findViewById(R.id.icon_share), View.VISIBLE)
            return
        }

        // Because forEach is inline, this return leaves updateTeacherInfo itself at the first
        // matching tutor. A null info, info.info or tutor list leaves share hidden.
        info?.info?.tutors?.forEach {
            if (it.passport == User.passport) {
                ViewUtils.setViewVisibility(findViewById(R.id.icon_share), View.VISIBLE)
                return
            }
        }
    }

    /**
     * Does nothing when info or info.info is null, so the old text stays.
     */
    fun updateViewNum(info: LiveStreamWrap?) {
        info?.info?.let {
            // The viewer count is formatted by StreamFormatUtils with the ten-thousand unit string
            // and then placed into the online-count format string.
            tvOnline.text = StringUtils.getString(R.string.live_online_count_format,
                    StreamFormatUtils.format(it.validViewerNum,
                            StringUtils.getString(LogR.string.ten_thousand)))
            findViewById<TextView>(R.id.tv_subject).text = it.subject
        }
    }

    /**
     * Created with the view, so the hide runnable runs on that thread's looper.
     */
    private val mHandler: WeakHandler = WeakHandler()

    companion object {
        private const val TAG = "OpenClassLiveMediaController"
        private const val ANIM_DURATION = 300L
        // The hide delay is in milliseconds (4000) and is converted to Long when posted;
        // ANIM_DURATION is also in milliseconds.
        private const val HIDE_DELAY_TIME = 4 * 1000
    }
}
