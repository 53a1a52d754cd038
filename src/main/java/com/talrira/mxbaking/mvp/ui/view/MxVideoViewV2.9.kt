package com.talrira.mxbaking.mvp.ui.view

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonres.view.progress.CircleProgress
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.base.net.NetworkChangeWatcher
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.utils.formatClock
import com.talrira.commonservice.utils.startCountdown
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.view.listener.VideoGestureListener
import com.talrira.mxbaking.stream.host.AntiPrintMiPassView
import com.talrira.mxbaking.video.SpeedSwitchView
import com.talrira.mxbaking.video.VideoResolutionSwitchView
import com.talrira.video.avroom.component.player.ijkplayer.media.IjkVideoView
import com.talrira.video.avroom.component.presenter.MultiVodPlayerHelper
import com.talrira.video.avroom.component.presenter.view.VodPlayerView
import com.talrira.video.avroom.utils.PlayerOptionUtils
import io.reactivex.disposables.Disposable

// This file shows one part of the MxVideoViewV2 view class: its playback state handling,
// progress, volume and brightness display, and view setup. It uses these members,
// which are declared in other parts of the class:
// private fun cancelProgressTimer()
// private fun resetProgressAndTime()
// private fun setProgressAndTime(p: Int, secP: Int, currentTime: Int, totalTime: Int, forceChange: Boolean)
// private fun setViewShowState(view: View, visibility: Int)
// private fun showOrHideControllerUi(isShow: Boolean)
// private fun showPlayTip(pause: Boolean)
// private fun isPlayNetUrlInMobileData(): Boolean
// private fun isRetryViewVisible(): Boolean
// private fun onVideoPause()
// private fun postDelayControlTask()
// private fun postProgressTaskDelayed(l: Long) (l has a default value)
// private fun updatePlayListView()
// private fun initVideoViews(attrs: AttributeSet?)
// private fun initListeners()
// private fun progressDragDismissRun()
// private fun volumeDragDismissRun()
// private fun brightnessDragDismissRun(context: Context)
// private fun slideSeekRun()
// private fun dismissPauseTipRun()
// private fun dismissControlRun(context: Context)
// private fun progressTaskRun()
// private fun audioFocusChangedRun(i: Int)
// fun cancelDismissControlViewTimer()
// fun getAspect(): Int
// fun getCurrentPositionWhenPlaying(): Int
// fun getDuration(): Int
// fun getEvent(): Event?
// fun playVideoByAction(action: Int, param: Int)
// fun replay()
// protected fun resolveUIState(state: Int)
class MxVideoViewV2 @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), SeekBar.OnSeekBarChangeListener, NetworkChangeWatcher, VodPlayerView {

    /**
     * 当前正在播放的位置
     */
    private var mCurrentPosition: Long = 0


    /**
     * 播放暂停 动画 最终播放 播放结束
     */
    private var mCurrentState = 0

    private var mPostProgress: Boolean = false
    private var mPostDismiss: Boolean = false

    private var mPausedInMobileData: Boolean = false
    private var mShowedMobileTip: Boolean = false
    private var mShowPlayList: Boolean = true
    private var mSupportPlayList = false

    private val mGestureListener = VideoGestureListener(SizeUtils.dp2px(10f), this)
    private val mGestureDetector: GestureDetector = GestureDetector(context, mGestureListener)

    private var playerHelper: MultiVodPlayerHelper? = null
    private var mTemCurPosition = 0
    /**
     * 是否暂停
     */
    private var mUpperPaused: Boolean = false
    /**
     * 当前是否全屏
     */
    private var mIfCurrentIsFullscreen: Boolean = false

    private var mLockCurScreen: Boolean = false

    private var mAudioManager: AudioManager? = null

    private var event: Event? = null
    private var uiEvent: UIEvent? = null
    private var vodPlayerView: VodPlayerView?= null
    private var autoPlayTimer: Disposable? = null

    private var playModel: AspectMedia? = null

    private var mSeekPos: Int = 0
    private var slideProgress: Int = 0
    private var playAction = 0
    private var mHadPrepared: Boolean = false
    private var mHadPlaying: Boolean = false

    private var isPurchased = false
    private var salePrice = 0
    private var originPrice = 0

    internal var progressDialogDismissing: Boolean = false

    internal var volumeDialogDismissing: Boolean = false

    internal var brightnessDialogDismissing: Boolean = false

    init {
        View.inflate(context, 2131493340, this)
        setBackgroundResource(2131231120)
        ViewUtils.setViewVisibility(findViewById<AntiPrintMiPassView>(R.id.anti_view), View.GONE)
        ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.cl_retry), View.GONE)
        ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.top_bar), View.VISIBLE)
        ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.bottom_bar), View.VISIBLE)
        ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.loading), View.GONE)
        ViewUtils.setViewVisibility(findViewById<CircleProgress>(R.id.cp_progress), View.GONE)
        ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.bottom_progress_bar), View.GONE)
        ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_play_mobile), View.GONE)
        ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_play_tip), View.GONE)
        ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.lock_screen), View.GONE)
        ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.progress_dialog), View.GONE)
        ViewUtils.setViewVisibility(findViewById<LinearLayout>(R.id.volume_dialog), View.GONE)
        ViewUtils.setViewVisibility(findViewById<LinearLayout>(R.id.brightness_dialog), View.GONE)
        ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.cl_complete), View.GONE)
        ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_fullsurface), View.GONE)
        ViewUtils.setViewVisibility(findViewById<RCImageView>(R.id.audio_cover), View.GONE)
        ViewUtils.setViewVisibility(findViewById<SpeedSwitchView>(R.id.ssv_speed), View.GONE)
        ViewUtils.setViewVisibility(findViewById<VideoResolutionSwitchView>(R.id.ssv_resolution), View.GONE)
        ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_watermark), View.GONE)
        ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_collect), View.GONE)
        ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_collect3), View.GONE)
        ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.cl_vip), View.GONE)

        // 高亮提示文字中的第 2~4 个字符
        val builder = SpannableStringBuilder(StringUtils.getString(2131821348))
        builder.setSpan(ForegroundColorSpan(ColorUtils.getColor(com.talrira.log.R.color.c_e5131e)), 2, 4, 18)
        findViewById<TextView>(R.id.tv_play_mobile).text = builder

        findViewById<Space>(R.id.space).layoutParams.height = BarUtils.getStatusBarHeight()
        findViewById<Space>(R.id.space).requestLayout()

        val helper = MultiVodPlayerHelper(this)
        helper.bindVideoView(findViewById<IjkVideoView>(R.id.vod_player))
        helper.setAutoFixVideoOritation(true)
        helper.initPlayer(PlayerOptionUtils.createIjkMediaPlayerOption(getAspect()))
        helper.setListener()
        playerHelper = helper

        initVideoViews(attrs)
        initListeners()
        mAudioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    protected fun setStateAndUi(state: Int) {
        LogHelper.logDebug(this, "setStateAndUi state:====" + state)
        mCurrentState = state
        // State 0 and every negative state clear mHadPrepared, so a later prepare has to happen
        // again before the player counts as prepared.
        if (state == 0 || state < 0) {
            mHadPrepared = false
        }
        when (state) {
            // In state 3 playback has started: the pending seek position and playAction are
            // cleared, mHadPlaying is set, self-pause is released and the progress timer starts.
            3 -> {
                mHadPlaying = true
                mSeekPos = 0
                playAction = -1
                mPausedInMobileData = false
                playerHelper?.setSelfPaused(false)
                startProgressTimer()

                // If an upper layer asked for a pause while loading, playback pauses here as soon
                // as it starts, rather than playing on.
                if (mUpperPaused) {
                    playerHelper?.setSelfPaused(false)
                    onVideoPause()
                } else {
                    // 在移动网络上提示一下
                    if (isPlayNetUrlInMobileData() && !mShowedMobileTip) {
                        mShowedMobileTip = true
                        showPlayTip(false)
                    }
                }
            }
            701 -> {
                // playAction is set to -1 once playback starts, so state 701 only reports state 11
                // to the listener after the video has played at least once.
                if (playAction == -1) {
                    event?.onPlayerStateChanged(11)
                }
            }
            2 -> {
                val dura = getDuration()
                // Percent of the pending seek position against the duration; a zero duration is
                // replaced by 1 to avoid division by zero. For example, mSeekPos 30000 with
                // duration 120000 gives 25.
                val pro: Int = mSeekPos * 100 / if (dura != 0) dura else 1
                LogHelper.logDebug(this, "setStateAndUi STATE_PREPARED:===mSeekPos:===" + mSeekPos
                        + "====duration:==" + dura)
                // The current secondary progress is passed back in unchanged, so preparing only
                // moves the main progress.
                setProgressAndTime(pro, findViewById<AppCompatSeekBar>(R.id.progress_bar).secondaryProgress, mSeekPos, dura, true)
            }
            5 -> {
                cancelProgressTimer()
                // On state 5 both bars are forced to 100 and the played time is set to the total,
                // so the display ends exactly at the duration even if the last tick was missed.
                findViewById<AppCompatSeekBar>(R.id.progress_bar).progress = 100
                findViewById<ProgressBar>(R.id.bottom_progress_bar).progress = 100

                findViewById<TextView>(R.id.tv_playtime).text = findViewById<TextView>(R.id.tv_duration).text

                // Position and seek are reset so a replay starts from the beginning.
                mCurrentPosition = 0
                mSeekPos = 0

                mShowedMobileTip = false
            }
            -1 -> {
                cancelProgressTimer()
            }
            0 -> {
                // State 0 gives up the audio focus that this listener holds.
                mAudioManager?.abandonAudioFocus(onAudioFocusChangeListener)
            }
            1 -> {
                resetProgressAndTime()
            }
            4 -> {
                // State 4 posts one progress update without setting mPostProgress, so the display
                // refreshes once but does not keep ticking.
                startProgressTimer(true)
            }
            -10000 -> {
                // State -10000 restarts playback through action 4 at mTemCurPosition.
                playVideoByAction(4, mTemCurPosition)
            }
        }
        // The shared UI update always runs last, after the state-specific bookkeeping above has
        // been done.
        resolveUIState(state)
    }

    fun hideProgress() {
    }

    fun setUiEvent(uiEvent: UIEvent?) {
        this.uiEvent = uiEvent
    }

    fun setVodPlayerView(vodPlayerView: VodPlayerView?){
        this.vodPlayerView = vodPlayerView
    }

    protected fun setTextAndProgress(secProgress: Int, forceChange: Boolean) {
        val position = getCurrentPositionWhenPlaying()
        val duration = getDuration()
        // Same integer percent as in the prepared case: position 45000 of 180000 gives 25. A zero
        // duration is treated as 1.
        val progress = position * 100 / if (duration == 0) 1 else duration
        setProgressAndTime(progress, secProgress, position, duration, forceChange)
    }

    protected fun showCompleteLayer() {
        // Any earlier countdown is disposed first, so showing the layer twice never runs two
        // auto-play timers.
        autoPlayTimer?.dispose()
        // The auto-play countdown only runs when its label is visible. After 3 ticks it asks the
        // listener for the next video.
        if (findViewById<TextView>(R.id.tv_auto_play).visibility == View.VISIBLE) {
            autoPlayTimer = startCountdown(3, {
                LogHelper.logDebug(this, "showCompleteLayer onStart!")
            }, {
                LogHelper.logDebug(this, "showCompleteLayer onComplete!")
                getEvent()?.toPlayNextVideo()
            }, { time ->
                LogHelper.logDebug(this, "showCompleteLayer goingon timeL===" + time)
                findViewById<TextView>(R.id.tv_auto_play).text = StringUtils.getString(2131821347, time)
            })
        }
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_complete), View.VISIBLE)
        val activity = context as? Activity
        if (activity != null) {
            // The status bar is shown again while the complete layer is visible.
            BarUtils.setStatusBarVisibility(activity, true)
        }
    }

    fun toggleControlPanel() {
        // While the retry view is shown, taps do not toggle the controls.
        if (isRetryViewVisible()) {
            return
        }

        // When the screen is locked in fullscreen, only the middle bar is toggled, so the top and
        // bottom controls stay hidden.
        if (mLockCurScreen && mIfCurrentIsFullscreen) {
            showOrHideControllerUi(findViewById<ConstraintLayout>(R.id.middle_bar).visibility != View.VISIBLE)
        } else {
            showOrHideControllerUi(findViewById<ConstraintLayout>(R.id.top_bar).visibility != View.VISIBLE)
        }
    }

    /**
     * 开启自动消失的timer
     */
    fun startDismissControlViewTimer() {
        // Any pending dismiss task is cancelled first, so the delay always counts from the latest
        // call.
        cancelDismissControlViewTimer()
        mPostDismiss = true
        postDelayControlTask()
    }

    protected fun startProgressTimer(pause: Boolean = false) {
        // The old progress task is cancelled so only one is ever queued. With pause set to true,
        // mPostProgress is left as it was and one update is still posted.
        cancelProgressTimer()
        if (!pause) {
            mPostProgress = true
        }
        postProgressTaskDelayed()
    }

    fun showPlayList(show: Boolean) {
        mShowPlayList = show
        updatePlayListView()

        // display_name is preferred, then name, then an empty string, and a missing model also
        // gives an empty string.
        val name = playModel?.run { display_name ?: name ?: "" } ?: ""
        findViewById<TextView>(R.id.tv_next_play).text =
                if(mSupportPlayList && mShowPlayList) StringUtils.getString(2131821351, name) else name
    }

    fun updateCollectIconStatus(collected: Boolean) {
        findViewById<ImageView>(R.id.iv_collect).isSelected = collected
        // All three collect icons get the same image so they always agree; only iv_collect also
        // carries the selected state.
        findViewById<ImageView>(R.id.iv_collect).setImageResource(if (collected) 2131231174 else 2131231172)
        findViewById<ImageView>(R.id.iv_collect3).setImageResource(if (collected) 2131231174 else 2131231172)
        findViewById<ImageView>(R.id.iv_collect4).setImageResource(if (collected) 2131231174 else 2131231172)
    }

    fun updateLight(curLight: Int, maxLight: Int) {
        LogHelper.logDebug(this, "updateLight curLight:==" + curLight + " ===maxLight:==" + maxLight)
        // Nothing is shown while the dismiss animation is running or when maxLight is not
        // positive, which also avoids division by zero.
        if (maxLight > 0 && !brightnessDialogDismissing) {
            ViewUtils.setViewVisibility(findViewById<LinearLayout>(R.id.brightness_dialog), View.VISIBLE)
            val percent = curLight * 100 / maxLight
            findViewById<ProgressBar>(R.id.brightness_progressbar).progress = percent
            // Each update restarts the 500 ms hide delay, so the dialog stays up while the user
            // keeps dragging and hides half a second after the last change.
            findViewById<LinearLayout>(R.id.brightness_dialog).removeCallbacks(brightnessDragDismissTask)
            findViewById<LinearLayout>(R.id.brightness_dialog).postDelayed(brightnessDragDismissTask, 500L)
        }
    }

    fun updateLocalTimeAndTwTimeOffset(progress: Int) {
        LogHelper.logDebug(this, "updateLocalTimeAndTwTimeOffset progress:==" + progress)
        slideProgress = progress
        // Progress ticks are stopped during the slide so they do not overwrite the dragged
        // position. The seek itself runs 500 ms after the last slide event.
        cancelProgressTimer()
        findViewById<ConstraintLayout>(R.id.progress_dialog).removeCallbacks(slideSeekTask)
        findViewById<ConstraintLayout>(R.id.progress_dialog).postDelayed(slideSeekTask, 500L)
    }

    fun updateProgress(curProgress: Int, maxProgress: Int, isForward: Boolean) {
        LogHelper.logDebug(this, "updateProgress curProgress:===" + curProgress + "==maxProgress:==" + maxProgress
                + "====isForward:==" + isForward)
        // A negative position, a non-positive max, or a dialog that is already dismissing are all
        // ignored.
        if (maxProgress > 0 && curProgress >= 0 && !progressDialogDismissing) {
            ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.progress_dialog), View.VISIBLE)
            val time = formatClock(curProgress, false)
            findViewById<TextView>(R.id.tv_playtime).text = time
            findViewById<TextView>(R.id.tv_current).text = time
            // Percent of the dragged position: 60000 of 240000 gives 25. maxProgress is known to
            // be positive here.
            val percent = curProgress * 100 / maxProgress
            findViewById<ProgressBar>(R.id.duration_progressbar).progress = percent
            setProgressAndTime(percent, findViewById<AppCompatSeekBar>(R.id.progress_bar).secondaryProgress,
                    curProgress, maxProgress, true)
        }
    }

    fun updatePurchaseState(isPurchased: Boolean, originPrice: Int, salePrice: Int) {
        this.isPurchased = isPurchased
        this.salePrice = salePrice
        this.originPrice = originPrice
        LogHelper.logWithTag("aaa", "准备播放，isPurchased == " + isPurchased + "  salePrice == " + salePrice
                + "  originPrice == " + originPrice)
        // A purchase state change restarts playback so the new price and purchase rules apply.
        replay()
    }

    fun updateStudyProgress(p: Int) {
        findViewById<CircleProgress>(R.id.cp_progress).setProgress(p)
    }

    fun updateVolumn(curVolumn: Int, maxVolumn: Int, touch: Boolean) {
        // The dialog is only made visible when touch is true, but the bar and icon are still
        // updated for key-driven changes.
        if (maxVolumn > 0 && !volumeDialogDismissing) {
            if (touch) {
                ViewUtils.setViewVisibility(findViewById<LinearLayout>(R.id.volume_dialog), View.VISIBLE)
            }
            val percent = curVolumn * 100 / maxVolumn
            findViewById<ProgressBar>(R.id.volume_progressbar).progress = percent
            // A volume of zero shows its own icon; any other value shows the normal one.
            if (curVolumn == 0) {
                findViewById<ImageView>(R.id.iv_volume_flag).setImageResource(2131231749)
            } else {
                findViewById<ImageView>(R.id.iv_volume_flag).setImageResource(2131231747)
            }
            findViewById<LinearLayout>(R.id.volume_dialog).removeCallbacks(volumeDragDismissTask)
            findViewById<LinearLayout>(R.id.volume_dialog).postDelayed(volumeDragDismissTask, 500L)
        }
    }

    fun videoTargetProgress(time: Int) {
        val duration = getDuration()
        // A zero duration is treated as 1 so the percent never divides by zero.
        val percent = time * 100 / if (duration == 0) 1 else duration
        LogHelper.logDebug(this, "videoTargetProgress time:===:===" + time + "====duration:==" + duration)
        setProgressAndTime(percent, findViewById<AppCompatSeekBar>(R.id.progress_bar).secondaryProgress, time,
                duration, true)
        // After jumping to the target, the controls are set to hide again after the usual delay.
        startDismissControlViewTimer()
    }

    /**
     * 更新视频播放进度，设置seekbar的progress和时间
     */
    private val progressTask = Runnable { progressTaskRun() }

    private val dismissControlTask = Runnable {
        dismissControlRun(context)
    }

    private val dismissPauseTipTask: Runnable = Runnable { dismissPauseTipRun() }

    private val slideSeekTask = Runnable { slideSeekRun() }

    private val brightnessDragDismissTask: Runnable = Runnable { brightnessDragDismissRun(context) }

    private val volumeDragDismissTask: Runnable = Runnable { volumeDragDismissRun() }

    private val progressDragDismissTask: Runnable = Runnable { progressDragDismissRun() }

    /**
     * This is a var holding one listener instance, and the same instance has to be passed to
     * abandonAudioFocus that was used to request focus.
     */
    private var onAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { audioFocusChangedRun(it) }

    companion object

    interface Event {
        fun onClickStudyProgress()
        fun onPlayingProgressChanged(cur: Int, duration: Int)
        fun onPlayerStateChanged(state: Int)
        fun getNextVideo(): AspectMedia?
        fun onProgress1MinuteChanged()
        fun onClickPlayList()
        fun onClickLockScreen(lock: Boolean)
        fun onClickCollect(toCollect: Boolean): Boolean
        fun switchScreenMode(fullScreen: Boolean)
        fun toPlayNextVideo()

        fun onClickShare()

        fun onClickBuyVip()
        fun onClickBuyLesson()
        fun onClickRetryLoadVideo()
        fun onClickVipPrivilege()
    }

    interface UIEvent {
        fun onVideoComplete()
        fun onAnimaStart(show: Boolean)
    }
}
