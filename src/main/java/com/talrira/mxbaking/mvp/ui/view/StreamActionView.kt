/*
 * Drives the overlay shown over a playing item: play button, loading spinner, retry button, cover
 * thumbnail, seek bar with current and total times, and a collect button. A ControlWrapper handed
 * in through attach receives play toggles, seeks and progress start and stop calls. It in turn
 * calls onPlayStateChanged and setProgress, which decide what is visible. Play states are kept in
 * a small history so that some states can be cancelled and the earlier state shown again. Collect
 * taps from the button or the heart layout go out through evt. updateView fills the overlay from
 * an Inspiration card and switches the video controls on or off.
 */
package com.talrira.mxbaking.mvp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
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
import com.talrira.commonres.view.GestureView
import com.talrira.commonres.view.likebutton.LikeHeartLayout
import com.talrira.commonres.view.likebutton.LikeShiningButton
import com.talrira.commonres.view.likebutton.OnLikeListener
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.entity.ColumnTip
import com.talrira.commonservice.entity.Inspiration
import com.talrira.mxbaking.R
import com.shuyu.gsyvideoplayer.stream.controller.ControlWrapper
import com.shuyu.gsyvideoplayer.stream.controller.ControlComponent

/**
 * 播放控制器View
 */
class StreamActionView : ConstraintLayout, ControlComponent, SeekBar.OnSeekBarChangeListener {

    /**
     * Set by attach and cleared in onDetachedFromWindow; every use goes through a safe call, so
     * taps and seeks do nothing while it is null.
     */
    internal var mControlWrapper: ControlWrapper? = null

    /**
     * Assigned in each constructor, so it is ready before any state or progress callback can reach
     * it.
     */
    internal lateinit var mPlayBtn: ImageView

    /**
     * The cover image view; onPlayStateChanged shows it for states 0 and 5 and hides it for 3 and
     * 4, while updateView loads the cover into this same view.
     */
    private var thumb: ImageView

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; while it is set, setProgress
     * returns early so player updates do not move the thumb under the finger.
     */
    private var mIsDragging = false

    /**
     * History of play states; onPlayStateChanged always renders its last entry. States 3 and 4
     * reset it to a single entry, so it only grows through runs of other states.
     */
    private val mStates: MutableList<Int> = mutableListOf()

    /**
     * Receives collect and uncollect events from this view; cleared on detach.
     */
    var evt:StreamActionEvent? = null


    /**
     * Inflates the layout into this view and wires every listener; the other two constructors
     * repeat the same steps.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_stream_action, this, true)

        // Pushes the content down by the status bar height through space1's top margin; the as?
        // cast means params without margins leave the spacer unchanged.
        val layoutParams = findViewById<Space>(R.id.space1).layoutParams
        (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            topMargin = BarUtils.getStatusBarHeight()
            findViewById<Space>(R.id.space1).requestLayout()
        }

        // Starts in the loading look, the same combination the 0, 6, 1, 2 branch of
        // onPlayStateChanged sets.
        ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
        ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_play), View.INVISIBLE)
        ViewUtils.setViewVisibility(findViewById<AppCompatImageView>(R.id.iv_retry), View.GONE)

        thumb = findViewById(R.id.iv_thumb)
        mPlayBtn = findViewById(R.id.iv_play)
        // Toggles play through the wrapper, so it has no effect before attach.
        mPlayBtn.setOnThrottleClickListener(block = {
            mControlWrapper?.togglePlay()
        })


        // A single tap anywhere on the gesture layer toggles play just like the play button; the
        // double-click and zoom callbacks do nothing here.
        findViewById<GestureView>(R.id.gesture_view).setOnDoubleClickListener(object : GestureView.ExOnDoubleClickListener {
            override fun onSingleClick(event: MotionEvent) {
                //单击
                mControlWrapper?.togglePlay()
            }

            override fun onDoubleClick() {
                //双击
            }

            override fun onDoubleClick(event: MotionEvent?) {
            }

            override fun onZoomInCamera() {
            }

            override fun onZoomOutCamera() {
            }
        })

        // Forwards the button's liked and unliked changes to evt as true or false.
        findViewById<LikeShiningButton>(R.id.iv_collection).setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeShiningButton?) {
                evt?.onClickCollectAction(true)
            }

            override fun unLiked(likeButton: LikeShiningButton?) {
                evt?.onClickCollectAction(false)
            }

        })

        // The heart layout can only collect: clickCollect clicks the button solely when it is not
        // liked yet.
        findViewById<LikeHeartLayout>(R.id.like_heart_view).setOnLikeListener { clickCollect() }

        // This view handles its own seek bar events; see onProgressChanged and the two tracking
        // methods.
        findViewById<AppCompatSeekBar>(R.id.progress).setOnSeekBarChangeListener(this)

        // Retry restores the loading look before asking the wrapper to replay, so the retry button
        // does not stay on screen while the replay begins.
        findViewById<AppCompatImageView>(R.id.iv_retry).setOnThrottleClickListener(block = {
            ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
            ViewUtils.setViewVisibility(findViewById<AppCompatImageView>(R.id.iv_retry), View.GONE)
            ViewUtils.setViewVisibility(mPlayBtn, View.INVISIBLE)
            mControlWrapper?.replay(true)
        })
    }

    /**
     * Same setup as the one-argument constructor; this is the form layout inflation calls with XML
     * attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_stream_action, this, true)

        val layoutParams = findViewById<Space>(R.id.space1).layoutParams
        (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            topMargin = BarUtils.getStatusBarHeight()
            findViewById<Space>(R.id.space1).requestLayout()
        }

        ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
        ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_play), View.INVISIBLE)
        ViewUtils.setViewVisibility(findViewById<AppCompatImageView>(R.id.iv_retry), View.GONE)

        thumb = findViewById(R.id.iv_thumb)
        mPlayBtn = findViewById(R.id.iv_play)
        mPlayBtn.setOnThrottleClickListener(block = {
            mControlWrapper?.togglePlay()
        })


        findViewById<GestureView>(R.id.gesture_view).setOnDoubleClickListener(object : GestureView.ExOnDoubleClickListener {
            override fun onSingleClick(event: MotionEvent) {
                //单击
                mControlWrapper?.togglePlay()
            }

            override fun onDoubleClick() {
                //双击
            }

            override fun onDoubleClick(event: MotionEvent?) {
            }

            override fun onZoomInCamera() {
            }

            override fun onZoomOutCamera() {
            }
        })

        findViewById<LikeShiningButton>(R.id.iv_collection).setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeShiningButton?) {
                evt?.onClickCollectAction(true)
            }

            override fun unLiked(likeButton: LikeShiningButton?) {
                evt?.onClickCollectAction(false)
            }

        })

        findViewById<LikeHeartLayout>(R.id.like_heart_view).setOnLikeListener { clickCollect() }

        findViewById<AppCompatSeekBar>(R.id.progress).setOnSeekBarChangeListener(this)

        findViewById<AppCompatImageView>(R.id.iv_retry).setOnThrottleClickListener(block = {
            ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
            ViewUtils.setViewVisibility(findViewById<AppCompatImageView>(R.id.iv_retry), View.GONE)
            ViewUtils.setViewVisibility(mPlayBtn, View.INVISIBLE)
            mControlWrapper?.replay(true)
        })
    }

    /**
     * Same setup again, also passing a default style attribute to the parent.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_stream_action, this, true)

        val layoutParams = findViewById<Space>(R.id.space1).layoutParams
        (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            topMargin = BarUtils.getStatusBarHeight()
            findViewById<Space>(R.id.space1).requestLayout()
        }

        ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
        ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_play), View.INVISIBLE)
        ViewUtils.setViewVisibility(findViewById<AppCompatImageView>(R.id.iv_retry), View.GONE)

        thumb = findViewById(R.id.iv_thumb)
        mPlayBtn = findViewById(R.id.iv_play)
        mPlayBtn.setOnThrottleClickListener(block = {
            mControlWrapper?.togglePlay()
        })


        findViewById<GestureView>(R.id.gesture_view).setOnDoubleClickListener(object : GestureView.ExOnDoubleClickListener {
            override fun onSingleClick(event: MotionEvent) {
                //单击
                mControlWrapper?.togglePlay()
            }

            override fun onDoubleClick() {
                //双击
            }

            override fun onDoubleClick(event: MotionEvent?) {
            }

            override fun onZoomInCamera() {
            }

            override fun onZoomOutCamera() {
            }
        })

        findViewById<LikeShiningButton>(R.id.iv_collection).setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeShiningButton?) {
                evt?.onClickCollectAction(true)
            }

            override fun unLiked(likeButton: LikeShiningButton?) {
                evt?.onClickCollectAction(false)
            }

        })

        findViewById<LikeHeartLayout>(R.id.like_heart_view).setOnLikeListener { clickCollect() }

        findViewById<AppCompatSeekBar>(R.id.progress).setOnSeekBarChangeListener(this)

        findViewById<AppCompatImageView>(R.id.iv_retry).setOnThrottleClickListener(block = {
            ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
            ViewUtils.setViewVisibility(findViewById<AppCompatImageView>(R.id.iv_retry), View.GONE)
            ViewUtils.setViewVisibility(mPlayBtn, View.INVISIBLE)
            mControlWrapper?.replay(true)
        })
    }

    /**
     * Checks isLiked first so a heart gesture on an item that is already collected never toggles
     * it back off through onSelfClick.
     */
    private fun clickCollect() {
        if (!findViewById<LikeShiningButton>(R.id.iv_collection).isLiked) {
            findViewById<LikeShiningButton>(R.id.iv_collection).onSelfClick()
        }
    }

    //更新收藏状态
    private fun updateCollectView(fav: Boolean) {
        // Sets the liked look from the card's data rather than from a tap.
        findViewById<LikeShiningButton>(R.id.iv_collection).isLiked = fav
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation) {

    }

    /**
     * Stores the wrapper that every control call in this view goes through; it has to be called
     * again after a detach, because onDetachedFromWindow clears it.
     */
    override fun attach(controlWrapper: ControlWrapper) {
        mControlWrapper = controlWrapper
    }

    override fun getView(): View {
        return this
    }

    /**
     * Records the new state in mStates, then sets the button, spinner and retry views from the
     * last recorded state, and finally the thumbnail and default image.
     */
    override fun onPlayStateChanged(playState: Int) {
        LogHelper.logDebug(this, "onPlayStateChanged playState:====" + playState)
        //状态7紧跟状态6时抵消掉6，若之前是状态4则只切换控制器显示
        if (playState == 7 && mStates.lastOrNull() == 6) {
            // A 7 arriving right after a 6 drops the 6, so the state before it shows again.
            // Example: [3] then 6 gives [3, 6] and the spinner; a following 7 leaves [3] and the
            // play button returns. If the 6 was the only entry, the list becomes empty.
            mStates.removeAt(mStates.size - 1)
        } else if (playState != 3 && playState != 4) {
            // States other than 3 and 4 stack on top of the history; a 7 that does not follow a 6
            // is pushed like any other state.
            mStates.add(playState)
        } else {
            // 3 and 4 start a fresh history.
            mStates.clear()
            mStates.add(playState)
        }
        // Null only when the 7 case emptied the list; null then falls to the else branch below.
        val state = mStates.lastOrNull()
        when (state) {
            -1 -> {
                // Error look: only the retry button is shown.
                ViewUtils.setViewVisibility(mPlayBtn, View.INVISIBLE)
                ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.loading), View.GONE)
                ViewUtils.setViewVisibility(findViewById<AppCompatImageView>(R.id.iv_retry), View.VISIBLE)
            }
            0, 6, 1, 2 -> {
                // Spinner only, with the play button kept INVISIBLE so that it still holds its
                // space in the layout.
                ViewUtils.setViewVisibility(mPlayBtn, View.INVISIBLE)
                ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
                ViewUtils.setViewVisibility(findViewById<AppCompatImageView>(R.id.iv_retry), View.GONE)
            }
            else -> {
                // Every other state, null included, shows the play button; its image depends only
                // on whether the state is 3.
                mPlayBtn.setImageResource(if (state == 3) 2131231365 else 2131231373)
                ViewUtils.setViewVisibility(mPlayBtn, View.VISIBLE)
                ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.loading), View.GONE)
                ViewUtils.setViewVisibility(findViewById<AppCompatImageView>(R.id.iv_retry), View.GONE)
            }
        }
        // Second pass handles the cover: states 0 and 5 show the thumbnail and default image, 3
        // and 4 hide them, and -1 only logs, leaving them as they were.
        if (state == 0 || state == 5) {
            com.shuyu.gsyvideoplayer.stream.util.PlayerLogger.log("STATE_IDLE " + hashCode())
            thumb.visibility = View.VISIBLE
            findViewById<View>(R.id.iv_default).visibility = View.VISIBLE
        } else if (state == 3) {
            com.shuyu.gsyvideoplayer.stream.util.PlayerLogger.log("STATE_PLAYING " + hashCode())
            thumb.visibility = View.GONE
            findViewById<View>(R.id.iv_default).visibility = View.GONE
            // Restarts the wrapper's progress updates whenever the state is 3.
            mControlWrapper?.startProgress()
        } else if (state == 4) {
            com.shuyu.gsyvideoplayer.stream.util.PlayerLogger.log("STATE_PAUSED " + hashCode())
            thumb.visibility = View.GONE
            findViewById<View>(R.id.iv_default).visibility = View.GONE

        } else if (state == -1) {
            com.shuyu.gsyvideoplayer.stream.util.PlayerLogger.log("STATE_ERROR " + hashCode())
        }
    }

    /**
     * 播放器状态发生变化
     *
     * @param playerState 播放器状态
     */
    override fun onPlayerStateChanged(playerState: Int) {
    }

    /**
     * 滑动调整进度，滑动期间会回调该方法，更新当前时间显示
     *
     * @param seekBar  拖动条
     * @param p 对应进度条移动到位置
     * @param fromUser 是否用户拖动
     */
    override fun onProgressChanged(seekBar: SeekBar?, p: Int, fromUser: Boolean) {
        // Calls from setProgress also land here; only drags update the label.
        if (!fromUser) {
            //不是用户拖动，直接返回
            return
        }
        // Maps the thumb position to a time: with duration 120000, p 50 and max 100, the label
        // shows stringForTime(60000). Nothing is seeked until the finger lifts.
        val duration: Long = mControlWrapper?.getDuration().longOrDefault(1L)
        val newPosition = (duration * p / findViewById<AppCompatSeekBar>(R.id.progress).max)
        findViewById<TextView>(R.id.current).text = com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime(newPosition.toInt())
    }

    /**
     * 开始拖动，停止刷新进度
     *
     * @param seekBar 拖动条
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Set before stopping progress, so any setProgress call that still arrives is ignored.
        mIsDragging = true
        mControlWrapper?.stopProgress()
        mControlWrapper?.stopFadeOut() //不自动隐藏
    }

    /**
     * 手指松开，跳转到拖动位置
     *
     * @param seekBar 拖动条
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val duration: Long = mControlWrapper?.getDuration().longOrDefault(1L)
        // Same mapping as onProgressChanged, now applied: with duration 90000, progress 25 and max
        // 100, it seeks to 22500.
        val newPosition = duration * seekBar.progress / findViewById<AppCompatSeekBar>(R.id.progress).max
        mControlWrapper?.seekTo(newPosition)
        // Dragging ends only after the seek is requested, and then progress updates resume.
        mIsDragging = false
        mControlWrapper?.startProgress()
    }

    /**
     * 设置进度，刷新进度条
     *
     * @param duration 视频总时长
     * @param position 当前播放位置
     */
    override fun setProgress(duration: Int, position: Int) {
        LogHelper.logDebug(this, "setProgress duration:==" + duration + "==position:==" + position)
        // Ignored while the user drags, so the drag position wins over the player's.
        if (mIsDragging) {
            return
        }
        // Progress is a percentage capped at 100: duration 200000 and position 50000 give 25. A
        // zero or negative duration disables the bar and leaves its progress as it was.
        if (duration > 0) {
            findViewById<AppCompatSeekBar>(R.id.progress).isEnabled = true
            findViewById<AppCompatSeekBar>(R.id.progress).progress = Math.min(100, position * 100  / duration)
        } else {
            findViewById<AppCompatSeekBar>(R.id.progress).isEnabled = false
        }
        // The buffered percentage is read from the wrapper on each call rather than passed in.
        val percent: Int? = mControlWrapper?.getBufferedPercentage()
        val percentValue = percent.intOrDefault()
        if (percentValue >= 95) { //缓冲到95%以上时直接显示满
            findViewById<AppCompatSeekBar>(R.id.progress).secondaryProgress = findViewById<AppCompatSeekBar>(R.id.progress).max
        } else {
            // Below 95, the percentage is multiplied by 10, so 40 becomes 400.
            findViewById<AppCompatSeekBar>(R.id.progress).secondaryProgress = percentValue*(10)
        }
        // Both labels update even when the duration is zero, using the raw values passed in.
        findViewById<TextView>(R.id.current).text = com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime(position)
        findViewById<TextView>(R.id.total).text = com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime(duration)
    }

    /**
     * 锁定状态发生变化
     *
     * @param isLocked 是否锁定播放器
     */
    override fun onLockStateChanged(isLocked: Boolean) {
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing both references drops the links to the player and the listener; after this
        // every wrapper call and collect event in this view is skipped until they are set again.
        this.mControlWrapper = null
        this.evt = null
    }

    /**
     * Resets the overlay for a new card: the title only for a ColumnTip, the cover, collect state
     * and default image always, and the video controls shown for video cards or hidden otherwise.
     */
    fun updateView(card: Inspiration) {
        if(card is ColumnTip){
            findViewById<TextView>(R.id.tv_title).text = card.name
            ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_title), View.VISIBLE)
        }else{
            ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_title), View.GONE)
        }
        // Loads into the same view held in thumb, with the transparent drawable as placeholder
        // until the cover arrives.
        findViewById<ImageView>(R.id.iv_thumb).loadWithListener(card.cover, placeholder = com.talrira.log.R.drawable.transparent)
        updateCollectView(card.is_favorite)
        ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_default), View.VISIBLE)
        if (card.isVideo) {
            // Video cards start from zero progress and the loading look, matching the initial
            // state the constructors set.
            findViewById<AppCompatSeekBar>(R.id.progress).progress = 0
            ViewUtils.setViewVisibility(mPlayBtn, View.INVISIBLE)
            ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
            ViewUtils.setViewVisibility(findViewById<AppCompatSeekBar>(R.id.progress), View.VISIBLE)
            ViewUtils.setViewVisibility(findViewById<TextView>(R.id.current), View.VISIBLE)
            ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_divider), View.VISIBLE)
            ViewUtils.setViewVisibility(findViewById<TextView>(R.id.total), View.VISIBLE)
        } else {
            // Non-video cards hide every playback control with GONE, so those controls take no
            // space, unlike the INVISIBLE play button used for video cards.
            ViewUtils.setViewVisibility(mPlayBtn, View.GONE)
            ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.loading), View.GONE)
            ViewUtils.setViewVisibility(findViewById<AppCompatSeekBar>(R.id.progress), View.GONE)
            ViewUtils.setViewVisibility(findViewById<TextView>(R.id.current), View.GONE)
            ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_divider), View.GONE)
            ViewUtils.setViewVisibility(findViewById<TextView>(R.id.total), View.GONE)
        }
    }

}
