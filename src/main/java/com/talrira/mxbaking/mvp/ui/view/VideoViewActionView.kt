/*
 * Overlays playback controls on a video player and keeps them in step with the player's state and
 * position. The host passes in a ControlWrapper through attach. After that, play-state callbacks
 * update a stack of recent states, and the top of that stack decides which of the spinner, play
 * button, retry button and cover is shown. setProgress fills the seek bar and the time labels.
 * Dragging the seek bar pauses those updates and seeks when released. Retry clicks and the first
 * playing state are also reported to the host through Event.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.BarUtils
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.utils.logDebug
import com.talrira.commonsdk.extend.setVisibilityIfChanged
import com.talrira.mediagallery.zoompreview.widget.SmoothImageView
import com.talrira.mxbaking.R
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.stream.controller.ControlComponent
import com.shuyu.gsyvideoplayer.stream.controller.ControlWrapper
import com.shuyu.gsyvideoplayer.stream.util.PlayerLogger

class VideoViewActionView : ConstraintLayout, ControlComponent, SeekBar.OnSeekBarChangeListener {

    /**
     * Host listener for retry clicks and the first playing state; it is set to null on detach, so
     * no callbacks reach the host after that.
     */
    var evt: Event? = null
    /**
     * Assigned by attach and cleared on detach; every player call goes through ?. so clicks and
     * seeks do nothing while it is null.
     */
    internal var mControlWrapper: ControlWrapper? = null
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; while it is set, setProgress
     * returns early so the thumb is not pulled away from the finger.
     */
    private var mIsDragging = false
    /**
     * History of reported play states; its last entry, not the latest raw callback, decides what
     * the overlay shows.
     */
    private val mStates: MutableList<Int> = arrayListOf<Int>()
    /**
     * Cleared the first time state 3 becomes current, so onVideoFirstPlaying fires at most once
     * per instance.
     */
    private var mFirstPlaying = true

    /**
     * Assigned in every constructor before any listener can read it.
     */
    internal lateinit var mPlayBtn: ImageView

    /**
     * Inflates the layout and starts in a loading look: the default image, spinner, seek bar and
     * time labels are visible, the play button is invisible, and the mask and retry button are
     * gone.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_video_view_action, this, true)
        val layoutParams = findViewById<Space>(R.id.space1).layoutParams
        if(layoutParams is ViewGroup.MarginLayoutParams){
            // Pushes the content below the status bar; requestLayout is needed because the params
            // object was changed in place.
            layoutParams.topMargin = BarUtils.getStatusBarHeight()
            findViewById<Space>(R.id.space1).requestLayout()
        }
        findViewById<ImageView>(R.id.iv_default).setVisibilityIfChanged(View.VISIBLE)
        findViewById<ProgressBar>(R.id.loading).setVisibilityIfChanged(View.VISIBLE)
        findViewById<ImageView>(R.id.iv_play).setVisibilityIfChanged(View.INVISIBLE)
        findViewById<View>(R.id.play_mask).setVisibilityIfChanged(View.GONE)
        findViewById<AppCompatImageView>(R.id.iv_retry).setVisibilityIfChanged(View.GONE)
        findViewById<AppCompatSeekBar>(R.id.progress).setVisibilityIfChanged(View.VISIBLE)
        findViewById<TextView>(R.id.current).setVisibilityIfChanged(View.VISIBLE)
        findViewById<TextView>(R.id.tv_divider).setVisibilityIfChanged(View.VISIBLE)
        findViewById<TextView>(R.id.total).setVisibilityIfChanged(View.VISIBLE)

        mPlayBtn = findViewById(R.id.iv_play)
        // Tapping the mask toggles play or pause once a wrapper is attached; the mask is only
        // shown in the branch of onPlayStateChanged that shows the play button.
        findViewById<View>(R.id.play_mask).setOnThrottleClickListener {
            mControlWrapper?.togglePlay()
        }
        findViewById<AppCompatImageView>(R.id.iv_retry).setOnThrottleClickListener {
            // Switches back to the loading look before replay(true), so the retry button cannot be
            // tapped twice while the player restarts.
            mPlayBtn.setVisibilityIfChanged(View.INVISIBLE)
            findViewById<View>(R.id.play_mask).setVisibilityIfChanged(View.GONE)
            findViewById<ProgressBar>(R.id.loading).setVisibilityIfChanged(View.VISIBLE)
            findViewById<AppCompatImageView>(R.id.iv_retry).setVisibilityIfChanged(View.GONE)
            mControlWrapper?.replay(true)
            evt?.onClickRetryVideo()
        }
        findViewById<AppCompatSeekBar>(R.id.progress).setOnSeekBarChangeListener(this)
    }

    /**
     * Runs the same setup as the one-argument constructor; this is the form Android uses when
     * inflating the view from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_video_view_action, this, true)
        val layoutParams = findViewById<Space>(R.id.space1).layoutParams
        if(layoutParams is ViewGroup.MarginLayoutParams){
            layoutParams.topMargin = BarUtils.getStatusBarHeight()
            findViewById<Space>(R.id.space1).requestLayout()
        }
        findViewById<ImageView>(R.id.iv_default).setVisibilityIfChanged(View.VISIBLE)
        findViewById<ProgressBar>(R.id.loading).setVisibilityIfChanged(View.VISIBLE)
        findViewById<ImageView>(R.id.iv_play).setVisibilityIfChanged(View.INVISIBLE)
        findViewById<View>(R.id.play_mask).setVisibilityIfChanged(View.GONE)
        findViewById<AppCompatImageView>(R.id.iv_retry).setVisibilityIfChanged(View.GONE)
        findViewById<AppCompatSeekBar>(R.id.progress).setVisibilityIfChanged(View.VISIBLE)
        findViewById<TextView>(R.id.current).setVisibilityIfChanged(View.VISIBLE)
        findViewById<TextView>(R.id.tv_divider).setVisibilityIfChanged(View.VISIBLE)
        findViewById<TextView>(R.id.total).setVisibilityIfChanged(View.VISIBLE)

        mPlayBtn = findViewById(R.id.iv_play)
        findViewById<View>(R.id.play_mask).setOnThrottleClickListener {
            mControlWrapper?.togglePlay()
        }
        findViewById<AppCompatImageView>(R.id.iv_retry).setOnThrottleClickListener {
            mPlayBtn.setVisibilityIfChanged(View.INVISIBLE)
            findViewById<View>(R.id.play_mask).setVisibilityIfChanged(View.GONE)
            findViewById<ProgressBar>(R.id.loading).setVisibilityIfChanged(View.VISIBLE)
            findViewById<AppCompatImageView>(R.id.iv_retry).setVisibilityIfChanged(View.GONE)
            mControlWrapper?.replay(true)
            evt?.onClickRetryVideo()
        }
        findViewById<AppCompatSeekBar>(R.id.progress).setOnSeekBarChangeListener(this)
    }

    /**
     * Runs the same setup again for callers that pass a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.view_video_view_action, this, true)
        val layoutParams = findViewById<Space>(R.id.space1).layoutParams
        if(layoutParams is ViewGroup.MarginLayoutParams){
            layoutParams.topMargin = BarUtils.getStatusBarHeight()
            findViewById<Space>(R.id.space1).requestLayout()
        }
        findViewById<ImageView>(R.id.iv_default).setVisibilityIfChanged(View.VISIBLE)
        findViewById<ProgressBar>(R.id.loading).setVisibilityIfChanged(View.VISIBLE)
        findViewById<ImageView>(R.id.iv_play).setVisibilityIfChanged(View.INVISIBLE)
        findViewById<View>(R.id.play_mask).setVisibilityIfChanged(View.GONE)
        findViewById<AppCompatImageView>(R.id.iv_retry).setVisibilityIfChanged(View.GONE)
        findViewById<AppCompatSeekBar>(R.id.progress).setVisibilityIfChanged(View.VISIBLE)
        findViewById<TextView>(R.id.current).setVisibilityIfChanged(View.VISIBLE)
        findViewById<TextView>(R.id.tv_divider).setVisibilityIfChanged(View.VISIBLE)
        findViewById<TextView>(R.id.total).setVisibilityIfChanged(View.VISIBLE)

        mPlayBtn = findViewById(R.id.iv_play)
        findViewById<View>(R.id.play_mask).setOnThrottleClickListener {
            mControlWrapper?.togglePlay()
        }
        findViewById<AppCompatImageView>(R.id.iv_retry).setOnThrottleClickListener {
            mPlayBtn.setVisibilityIfChanged(View.INVISIBLE)
            findViewById<View>(R.id.play_mask).setVisibilityIfChanged(View.GONE)
            findViewById<ProgressBar>(R.id.loading).setVisibilityIfChanged(View.VISIBLE)
            findViewById<AppCompatImageView>(R.id.iv_retry).setVisibilityIfChanged(View.GONE)
            mControlWrapper?.replay(true)
            evt?.onClickRetryVideo()
        }
        findViewById<AppCompatSeekBar>(R.id.progress).setOnSeekBarChangeListener(this)
    }

    /**
     * Must be called before playback controls work, because all player calls read this field.
     */
    override fun attach(controlWrapper: ControlWrapper) {
        this.mControlWrapper = controlWrapper
    }

    override fun getView(): View {
        return this
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation) {
    }

    /**
     * Updates the state history, then derives visibility from its last entry. Example: the history
     * is [3], state 6 arrives and gives [3,6], so the spinner shows; then 7 arrives and pops back
     * to [3], so the play button returns.
     */
    override fun onPlayStateChanged(playState: Int) {
        logDebug("onPlayStateChanged playState:====$playState")
        // State 7 only removes a 6 at the top; in any other case 7 is pushed and falls to the else
        // branch below.
        if(playState == 7 && mStates.lastOrNull() == 6){
            mStates.removeAt(mStates.size - 1)
        }else{
            // States 3 and 4 reset the history, so later 6/7 pairs unwind back to that state.
            if(playState == 3 || playState == 4){
                mStates.clear()
                mStates.add(playState)
            }else{
                mStates.add(playState)
            }
        }
        // Null when the history is empty, for example after a 6 followed by a 7 on a fresh
        // instance; null matches only the else branch of the first when.
        val state = mStates.lastOrNull()
        when (state) {
            -1 -> {
                // State -1 leaves only the retry button visible, so the user can restart the
                // player.
                mPlayBtn.setVisibilityIfChanged(View.INVISIBLE)
                findViewById<View>(R.id.play_mask).setVisibilityIfChanged(View.GONE)
                findViewById<ProgressBar>(R.id.loading).setVisibilityIfChanged(View.GONE)
                findViewById<AppCompatImageView>(R.id.iv_retry).setVisibilityIfChanged(View.VISIBLE)
            }
            0, 6, 1, 2 -> {
                mPlayBtn.setVisibilityIfChanged(View.INVISIBLE)
                findViewById<View>(R.id.play_mask).setVisibilityIfChanged(View.GONE)
                findViewById<ProgressBar>(R.id.loading).setVisibilityIfChanged(View.VISIBLE)
                findViewById<AppCompatImageView>(R.id.iv_retry).setVisibilityIfChanged(View.GONE)
            }
            else -> {
                // Picks between two hard-coded drawable ids depending on whether the current state
                // is 3. States 3, 4, 5, 7 and any unlisted value all show the play button and the
                // mask.
                mPlayBtn.setImageResource(if (state == 3) 2131231365 else 2131231373)
                mPlayBtn.setVisibilityIfChanged(View.VISIBLE)
                findViewById<View>(R.id.play_mask).setVisibilityIfChanged(View.VISIBLE)
                findViewById<ProgressBar>(R.id.loading).setVisibilityIfChanged(View.GONE)
                findViewById<AppCompatImageView>(R.id.iv_retry).setVisibilityIfChanged(View.GONE)
            }
        }
        // A second pass controls the cover and default image, and it starts progress polling;
        // states not listed here leave them as they were.
        when (state) {
            0, 5 -> {
                PlayerLogger.log("STATE_IDLE ${hashCode()}")
                coverView.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_default).visibility = View.VISIBLE
            }
            3 -> {
                // Only the first transition into state 3 notifies the host; later resumes skip
                // this.
                if (mFirstPlaying) {
                    mFirstPlaying = false
                    evt?.onVideoFirstPlaying()
                }
                PlayerLogger.log("STATE_PLAYING ${hashCode()}")
                coverView.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_default).visibility = View.GONE
                // Restarts position updates, which onStartTrackingTouch had stopped.
                mControlWrapper?.startProgress()
            }
            4 -> {
                PlayerLogger.log("STATE_PAUSED ${hashCode()}")
                coverView.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_default).visibility = View.GONE
            }
            -1 -> {
                PlayerLogger.log("STATE_ERROR ${hashCode()}")
            }
        }
    }

    override fun onLockStateChanged(isLocked: Boolean) {
    }

    /**
     * Only user drags update the label; programmatic changes from setProgress also fire this
     * callback and are ignored. Example: duration 60000, progress 25 and max 100 give 15000.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!fromUser) {
            return
        }
        // The wrapper's duration is read, with 1 passed as the default if the wrapper or its value
        // is missing.
        val duration: Long = longOrDefault(mControlWrapper?.duration, 1)
        val newPosition = duration * progress / findViewById<AppCompatSeekBar>(R.id.progress).max
        findViewById<TextView>(R.id.current).text = CommonUtil.stringForTime(newPosition.toInt())
    }

    /**
     * Stops position polling and the fade-out while the user drags, so neither moves or hides the
     * bar.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        mIsDragging = true
        mControlWrapper?.stopProgress()
        mControlWrapper?.stopFadeOut()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val duration: Long = longOrDefault(mControlWrapper?.duration, 1)
        // The bar position is mapped back to a player position in the same way as
        // onProgressChanged.
        val newPosition = duration * seekBar.progress / findViewById<AppCompatSeekBar>(R.id.progress).max
        // Seeks only when the duration is known and the last state is not -1. In every case
        // mIsDragging is reset below so setProgress resumes.
        if(duration > 0){
            val state = mStates.lastOrNull()
            if (state != -1){
                mControlWrapper?.seekTo(newPosition)
                mControlWrapper?.startProgress()
            }
        }
        mIsDragging = false
    }

    override fun onPlayerStateChanged(playerState: Int) {
    }

    /**
     * Called with the player's duration and position; it updates the bar and labels unless a drag
     * is in progress.
     */
    override fun setProgress(duration: Int, position: Int) {
        logDebug("setProgress duration:==$duration==position:==$position")
        if (mIsDragging) {
            return
        }
        if (duration > 0) {
            findViewById<AppCompatSeekBar>(R.id.progress).isEnabled = true
            // Integer percentage capped at 100. Example: position 45000 of 90000 gives 50, and a
            // position past the duration still gives 100.
            val pos = position * 100 / duration
            findViewById<AppCompatSeekBar>(R.id.progress).progress = pos.coerceAtMost(100)
        } else {
            findViewById<AppCompatSeekBar>(R.id.progress).isEnabled = false
        }
        // The buffered percentage is scaled by 10 for the secondary bar. Example: 40 gives 400,
        // and 95 or more jumps straight to the bar's max.
        val percent = mControlWrapper?.bufferedPercentage.intOrDefault()
        if (percent >= 95) { //解决缓冲进度不能100%问题
            findViewById<AppCompatSeekBar>(R.id.progress).secondaryProgress = findViewById<AppCompatSeekBar>(R.id.progress).max
        } else {
            findViewById<AppCompatSeekBar>(R.id.progress).secondaryProgress = percent * 10
        }
        findViewById<TextView>(R.id.current).text = CommonUtil.stringForTime(position)
        findViewById<TextView>(R.id.total).text = CommonUtil.stringForTime(duration)
    }


    /**
     * These getters look the view up again on every access instead of caching it; coverView is
     * declared non-null, so it depends on iv_cover being in the inflated layout.
     */
    val coverView: SmoothImageView
        get() = findViewById(R.id.iv_cover)

    val fullScreen: ImageView?
        get() = findViewById(R.id.iv_fullscreen)

    val titleView: TextView?
        get() = findViewById(R.id.tv_title)

    val bottomBar: View?
        get() = findViewById<ConstraintLayout>(R.id.bottom_bar)

    val failureIconView: View?
        get() = findViewById<ImageView>(R.id.iv_default)

    /**
     * Drops the host listener and the wrapper so this view holds neither after it leaves the
     * window; attach must be called again before controls work.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        evt = null
        mControlWrapper = null
    }
    

    /**
     * Implemented by the host: onClickRetryVideo runs after the retry button has called replay,
     * and onVideoFirstPlaying runs once, on the first state 3.
     */
    interface Event{
        fun onClickRetryVideo()
        fun onVideoFirstPlaying()
    }


}
