/*
 * Wraps a player helper bound to an embedded IjkVideoView and draws its own controller on top:
 * top, middle and bottom bars, a seek bar, and layers for retry, completion, VIP, mobile-data
 * pause and gesture dialogs. Player states arrive through onPlayerStateChanged. setStateAndUi then
 * updates fields and timers, and resolveUIState picks the matching changeUiTo* method. Playback
 * starts with playVideo, which picks a resolution and URL and hands them to setVideoPath. Every
 * later play, seek, restart or retry goes through the action codes of playVideoByAction. Results
 * go out through Event, UIEvent and an optional forwarded VodPlayerView, and release() unregisters
 * the network watcher and drops the helper.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.extend.setDebouncedOnClick
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonsdk.base.net.NetworkChangeWatcher
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.view.listener.VideoGestureListener
import com.talrira.video.avroom.component.presenter.MultiVodPlayerHelper
import com.talrira.video.avroom.component.presenter.view.VodPlayerView
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatSeekBar
import com.talrira.commonres.view.progress.CircleProgress
import com.talrira.commonsdk.base.NetworkMonitor
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.mxbaking.mvp.ui.view.listener.VideoFullGestureListener
import com.talrira.mxbaking.video.SpeedSwitchView
import com.talrira.mxbaking.video.VideoResolutionSwitchView
import android.widget.Space
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.commonservice.utils.loadTransformedImage
import com.talrira.video.avroom.component.player.ijkplayer.media.IjkVideoView
import com.orhanobut.logger.Logger
import java.net.URLConnection
import android.animation.Animator
import android.view.animation.Animation
import com.talrira.commonres.recyclerview.SimpleAnimatorListener
import com.talrira.mxbaking.manage.ProgramLiveManager
import android.text.TextUtils
import com.talrira.commonservice.utils.is16By9Ratio
import com.talrira.commonservice.utils.isNearScreenRatio
import android.os.Handler
import android.os.Looper
import com.talrira.commonsdk.extend.floatOrDefault
import com.talrira.mxbaking.stream.host.AntiPrintMiPassView
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonsdk.utils.ToastUtils
import android.content.res.Configuration
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import java.math.BigDecimal
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.blankj.utilcode.util.ColorUtils
import com.talrira.commonservice.utils.formatClock
import com.talrira.commonservice.utils.startCountdown
import com.talrira.video.avroom.utils.PlayerOptionUtils

class MxVideoViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VodPlayerView, SeekBar.OnSeekBarChangeListener,
    NetworkChangeWatcher {

    // 可播放 状态
    var mCurrentState = 0
    private var mScreenLandscape = false
    /**
     * Purchase data from updatePurchaseState. When both prices are 0, isVipOnly is true, and
     * together with isPurchased this decides which branch getVipPositiveAndNoWatchPermission
     * takes.
     */
    private var isPurchased = false
    private var salePrice: Int = 0
    private var originPrice: Int = 0
    /**
     * Created lazily on first use. release() calls clear(), which disposes the held items but
     * leaves the container usable.
     */
    private val mCompositeDisposable by lazy { CompositeDisposable() }
    private var mHadPrepared = false

    /**
     * The last action code passed to playVideoByAction. setStateAndUi resets it to -1 once state 3
     * is reached, so a later 701 is reported to the host as 11 only after playback has started.
     */
    private var playAction = 0
    /**
     * The surface aspect mode last sent to the helper; the code toggles it between 0 and 1.
     * surfaceAspectSet forwards only real changes, so this must always mirror what the helper was
     * given. It is still 0 when init builds the player options from it.
     */
    private var aspect = 0

    private var mNeedLockFull = false
    /**
     * The fit choice remembered from the last tap on iv_fullsurface. videoAspectSetting reuses it
     * in full-screen mode when the video's ratio is far from the screen's, so a user's choice
     * survives later size callbacks.
     */
    private var videoFitCenterFill = true

    private var uiEvent: UIEvent? = null

    //倍速
    private var mPlayerSpeed = 1.0f

    /**
     * The media being shown. Only playVideo assigns it, and only when a different object arrives.
     * playUrl, coverUrl and getPlayKeys all read from it together with mResolutionType.
     */
    var playModel:AspectMedia? = null
        private set
    val mGestureListener = VideoGestureListener(SizeUtils.dp2px(10f), this)
    val mGestureDetector: GestureDetector = GestureDetector(context, mGestureListener)

    /**
     * Built in init and set to null in release. Every later use goes through ?., so calls made
     * after release do nothing rather than reach a destroyed player.
     */
    private var playerHelper: MultiVodPlayerHelper? = null

    /**
     * 音频焦点的监听
     */
    var mAudioManager: AudioManager? = null

    /**
     * The last size reported by onVideoSizeChanged. Both stay 0 until the first report, and
     * videoAspectSetting treats any non-positive value as an unknown size.
     */
    private var mVideoWidth = 0
    private var mVideoHeight = 0
    /**
     * 保存播放位置*
     */
    private var mCurrentPosition: Long = 0

    /**
     * Stays -1 until getAudioVolumn reads the music stream, which clamps negative readings to 0.
     */
    var mVolume = -1
    var mProgress = -1
    var mLight = 255
    /**
     * Maximum music-stream volume, filled by getAudioVolumn; it is 0 until that runs.
     */
    var mMaxVolume: Int = 0
        private set

    /**
     * 当前缓冲的进度
     */
    private var seekProgress: Int = 0
    /**
     * 当前滑动所需要的进度
     */
    private var slideProgress: Int = 0
    /**
     * The seek target in milliseconds computed in onStopTrackingTouch from the bar percentage and
     * the duration.
     */
    var endProgress = 0

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. setProgressAndTime returns early
     * while it is set, so the periodic progress task cannot move the thumb or the time text under
     * the user's finger.
     */
    private var mHadSeekTouch = false

    var enableProgressSeek = true
        private set
    /**
     * Feature switches with code defaults. When the view is inflated from XML, initVideoViews
     * overrides them from the styled attributes, and the update* methods use them to show or hide
     * the share, collect, list and study-progress controls.
     */
    private var mSupportShare = true
    private var mSupportVipCheck = false
    private var mSupportPlayList = false
    /**
     * The runtime switch for the playlist entry, changed by showPlayList. The entry appears only
     * when both this and mSupportPlayList are true and the view is in full-screen mode.
     */
    private var mShowPlayList = true
    private var mSupportCollect = false
    private var mSupportLiteWindow = false
    private var mLiteWindowShowTitle = true

    /**
     * Notified from setProgressAndTime, and only while mCurrentState is 3.
     */
    private var progressListener: GSYVideoProgressListener? = null
    /**
     * An optional second listener. Player callbacks such as state, size and buffering are
     * forwarded to it after this view has handled them.
     */
    private var vodPlayerView: VodPlayerView? = null

    private var mSupportStudyProgress = false
    var draging = false

    /**
     * The delay in milliseconds before dismissControlTask hides the controller after
     * startDismissControlViewTimer.
     */
    private var mDismissControlTime = 4000L

    /**
     * Set while a show or hide animation of the controller is running. showOrHideControllerUi
     * returns at once while it is true, and toggleAnimaEnd clears it when an animation ends.
     */
    private var mAnimingControlPanel = false

    /**
     * The countdown started by showCompleteLayer before the next item plays. It is disposed before
     * a new one starts and in release, so only one countdown runs at a time.
     */
    private var autoPlayTimer:Disposable? = null

    /**
     * The selected stream tier passed to fetchPlayUrl and fetchKeys. playVideo picks or corrects
     * it for each new media, and the resolution dialog changes it.
     */
    private var mResolutionType = 0

    private var mReleaseWhenLossAudio: Boolean = true

    private var mNeedShoMobileTip: Boolean = true
    /**
     * Makes the mobile-data playing tip appear once per URL. setStateAndUi sets it when the tip is
     * shown, and it is cleared on completion and whenever playVideo switches to a new URL.
     */
    private var mShowedMobileTip = false

    /**
     * Set by onPause and cleared by onResume when called with lifecycle = true. If the player
     * reaches state 3 while it is set, setStateAndUi pauses again at once, so playback cannot
     * start in the background.
     */
    private var mUpperPaused = false

    // 是否可以在移动网络播放
    private var mCanPlayWithMobileData: Boolean = false

    /**
     * True while playback is held back because of mobile data. playVideoByAction refuses to start
     * anything while this is true and mCanPlayWithMobileData is false; it shows the mobile-data
     * layer instead.
     */
    private var mPausedInMobileData = false

    /**
     * The param of the last playVideoByAction call. On state 2 it paints the starting progress,
     * and it is zeroed on state 3 and state 5.
     */
    private var mSeekPos = 0

    /**
     * Tells dismissControlTask to post itself again after each run. startDismissControlViewTimer
     * sets it and cancelDismissControlViewTimer clears it.
     */
    private var mPostDismiss: Boolean = false
    /**
     * Tells progressTask to post itself again every 500 ms. startProgressTimer(false) sets it and
     * cancelProgressTimer clears it.
     */
    private var mPostProgress: Boolean = false

    private var mPauseBeforePrepared: Boolean = false
    /**
     * True when the last accepted player state was above 0. onStopTrackingTouch seeks only when it
     * is set.
     */
    private var mHadPlay: Boolean = false
    /**
     * Set once state 3 is first reached. A seek runs at once only after playback has really
     * happened and the state is not 4; otherwise it is delayed by 150 ms.
     */
    private var mHadPlaying: Boolean = false

    /**
     * updateLight, updateVolumn and updateProgress skip their dialog while the matching flag is
     * true, so a fading dialog is not shown again halfway through its fade.
     */
    internal var brightnessDialogDismissing:Boolean = false
    internal var volumeDialogDismissing:Boolean = false
    internal var progressDialogDismissing:Boolean = false

    // 是否锁定屏幕
    var mLockCurScreen: Boolean = false
        private set
    /**
     * Set only by screenLandscapePortraitMode. It is true in landscape, and also in portrait
     * whenever mSupportLiteWindow is false, so "full screen" here means "not the small inline
     * window".
     */
    var mIfCurrentIsFullscreen: Boolean = false

    /**
     * Together with mIfCurrentIsFullscreen, these decide whether runDismissControlTask also hides
     * the navigation keys when it hides the controller.
     */
    var mHideKey: Boolean = true
    var mShowVKey: Boolean = false

    // 水印
    private var mLiteWaterMarkRes = 2131231767
    /**
     * Watermark images for the full-screen layout; mLiteWaterMarkRes is used in the small window.
     * XML attributes can override both, and screenLandscapePortraitMode swaps between them.
     */
    private var mWaterMarkRes = 2131231766
    private var mEnableWaterMark = true

    /**
     * The host callbacks, set through setEvent. release() sets this to null, and every call site
     * uses ?., so events stop after release.
     */
    private var event:Event?=null

    /**
     * The time of the last one-minute report from progressTask, measured with
     * System.currentTimeMillis.
     */
    private var preProgressTime = 0L
    /**
     * The URL last handed to the player by playVideo. It is compared with the newly computed URL
     * to decide whether the player needs a new path.
     */
    private var preUrl: String? = null
    /**
     * Counts progressTask runs. At 500 ms per run, 120 runs is about one minute.
     */
    private var progressCounter = 0
    /**
     * The last playback position drawn by setProgressAndTime, or the last drag target. Retry and
     * error recovery resume from it with action 4.
     */
    private var mTemCurPosition = 0

    /**
     * Fades the drag-progress dialog out over 300 ms and sets it to GONE when the animation ends.
     * It is posted by slideSeekTask after a gesture seek.
     */
    private val progressDragDismissTask: Runnable = Runnable {
        if (findViewById<ConstraintLayout>(R.id.progress_dialog) != null) {
            MXAnimationUtils.dismissWithAnimationFromAlpha(findViewById<ConstraintLayout>(R.id.progress_dialog), 300L, object : MXAnimationUtils.IAnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.progress_dialog), View.GONE)
                }

            })
        }
    }

    /**
     * Fades the volume dialog out over 150 ms. What happens at the end of the fade is left to
     * VolumeDragDismissListener.
     */
    private val volumeDragDismissTask: Runnable = Runnable {
        LogHelper.logDebug(this, "volumeDragDismissTask run!")
        findViewById<LinearLayout>(R.id.volume_dialog).animate()
                .alpha(0f)
                .setDuration(150).setListener(VolumeDragDismissListener(this)).start()
    }

    /**
     * Posted on the brightness dialog 500 ms after the last brightness change; the work is done by
     * the companion helper.
     */
    private val brightnessDragDismissTask = Runnable { runBrightnessDragDismissTask(this, context) }
    /**
     * Runs 500 ms after the last gesture or seek-bar move (see updateLocalTimeAndTwTimeOffset). It
     * first schedules the dialog fade, then compares the dragged target with the player's current
     * time.
     */
    private val slideSeekTask = Runnable {
        findViewById<ConstraintLayout>(R.id.progress_dialog).post(progressDragDismissTask)
        val cur = playerHelper?.getCurrentTime().longOrDefault().toInt()
        LogHelper.logDebug(this@MxVideoViewV2, "slideSeekTask cur:===" + cur + "====slideProgress:====" + slideProgress + "===delta:===" + (slideProgress - cur))
        // Seeks only when the dragged position and the current time differ by more than 500 either
        // way.
        if (Math.abs(slideProgress - cur) > 500) {
            // Seeks at once when the player has played and is not in state 4. Otherwise it waits
            // 150 ms before seeking. Example: slideProgress 90000 with the current time at 30000
            // gives a delta of 60000, which is over 500, so it seeks.
            if (mCurrentState != 4 && mHadPlaying) {
                // Dragging while playback is held for mobile data counts as the user's consent to
                // play on mobile data, so playVideoByAction is not refused.
                if (mPausedInMobileData) {
                    mCanPlayWithMobileData = true
                }
                playVideoByAction(2, slideProgress)
            } else {
                postDelayed(Runnable {
                    if (mPausedInMobileData) {
                        mCanPlayWithMobileData = true
                    }
                    playVideoByAction(2, slideProgress)
                }, 150)
            }
        }
    }

    /**
     * Posted on tv_play_tip 1.5 s after showPlayTip to fade the tip out.
     */
    private val dismissPauseTipTask = Runnable { runDismissPauseTipTask(this) }
    /**
     * Posted by postDelayControlTask after mDismissControlTime; the companion function decides
     * whether to hide the controller.
     */
    private val dismissControlTask = Runnable { runDismissControlTask(this, context) }
    /**
     * 更新视频播放进度，设置seekbar的progress和时间
     */
    private val progressTask = Runnable {
        // Each run counts a tick. The body first checks the one-minute report, then redraws
        // progress, then posts itself again only if mPostProgress is still set.
        progressCounter += 1
        val current = System.currentTimeMillis()
        Logger.t("MxVideoViewV2").d("progressTask run delta time:==${current - preProgressTime}==progressCounter:=$progressCounter")
        // Report roughly once a minute: every 120 ticks or after 59.5s
        if (progressCounter % 120 == 0 || current - preProgressTime > 59500) {
            // Both the counter and the timestamp restart here, so whichever test fired first
            // starts the next one-minute window.
            progressCounter = 0
            preProgressTime = current
            event?.onProgress1MinuteChanged()
        }
        // Progress is redrawn only in state 3 or 4. In other states currentPositionWhenPlaying
        // would be 0 and would reset the bar.
        if (mCurrentState == 3 || mCurrentState == 4) {
            setTextAndProgress()
        }
        // With startProgressTimer(pause = true), mPostProgress stays false, so the task runs once
        // after the initial delay (to draw the paused position) and does not repeat.
        if (mPostProgress) postProgressTaskDelayed(500)
    }

    /**
     * Only permanent loss and transient loss are handled. Regaining focus does nothing here, so
     * playback paused on transient loss is not resumed by this listener.
     */
    private val onAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                onLossAudio()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                onLossTransientAudio()
            }
        }
    }

    /**
     * Callbacks from the view to its host. Most are click forwards; onClickCollect's return value
     * decides whether the collect icons change, and getNextVideo drives both the completion layer
     * and auto-play.
     */
    interface Event {
        fun onPlayingProgressChanged(cur: Int, duration: Int)
        fun onClickLockScreen(lock: Boolean)
        fun onClickPlayList()
        fun onClickBuyVip()
        fun onClickBuyLesson()
        fun onClickVipPrivilege()
        fun onClickStudyProgress()
        fun onClickRetryLoadVideo()
        /**
         * 收藏/取消 回调
         * @param toCollect true: 收藏 false: 取消收藏
         * @return true:同意改变 false:不同意
         */
        fun onClickCollect(toCollect: Boolean): Boolean
        fun onClickShare()
        fun switchScreenMode(fullScreen: Boolean)
        fun toPlayNextVideo()
        /**
         * Receives the raw player states. It also receives 0 from setVideoPath before a new source
         * plays, and 11 when buffering starts after playback has begun.
         */
        fun onPlayerStateChanged(state:Int)

        /**
         * Returns the item that should follow; null means there is none. playVideo and
         * changeUiToCompleteShow call it several times, so it should return the same item each
         * time it is called.
         */
        fun getNextVideo():AspectMedia?

        fun onProgress1MinuteChanged()

    }
    /**
     * Secondary callbacks for the controller animation and for playback completion, set through
     * setUiEvent and cleared in release.
     */
    interface UIEvent {
        fun onVideoComplete()
        fun onAnimaStart(show: Boolean)
    }

    /**
     * Stops the periodic progress updates. Clearing the flag stops a run that is already queued
     * from posting itself again, and removeCallbacks drops the pending one.
     */
    private fun cancelProgressTimer() {
        mPostProgress = false
        removeCallbacks(progressTask)
    }

    /**
     * Shows the prompt to play on mobile data instead of loading, completion or retry. It restores
     * the cover and updates the play button to the non-playing icon.
     */
    private fun changeUiToMobileDataPause() {
        LogHelper.logDebug(this@MxVideoViewV2, "changeUiToMobileDataPause")
        setViewShowState(findViewById<ProgressBar>(R.id.loading), View.GONE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_complete), View.GONE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_retry), View.GONE)
        setViewShowState(findViewById<TextView>(R.id.tv_play_mobile), View.VISIBLE)

        loadVideoCover()
        updateStartImage()
    }

    /**
     * Shows the loading spinner and hides the retry, completion and mobile-data layers while a
     * source prepares.
     */
    private fun changeUiToPreparingShow() {
        LogHelper.logDebug(this@MxVideoViewV2, "changeUiToPreparingShow")
        setViewShowState(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_retry), View.GONE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_complete), View.GONE)
        setViewShowState(findViewById<TextView>(R.id.tv_play_mobile), View.GONE)
    }

    // 移动网络下暂停视频并显示提示
    private fun checkNeedPauseInMobileData() {
        // Marks the view as held for mobile data and shows the prompt. It runs once from
        // initVideoViews, before any media is set.
        if (isShowNetConfirm()) {
            mPausedInMobileData = true
            findViewById<TextView>(R.id.tv_play_mobile).visibility = View.VISIBLE
        }
    }

    /**
     * Tells UIEvent that the controller is about to show or hide. In full-screen mode the status
     * bar follows the controller, except when the screen is locked or an error or completion layer
     * is showing.
     */
    private fun controllerAnimationStart(isShow: Boolean) {
        this.uiEvent?.onAnimaStart(isShow)
        // 全屏才需要隐藏 状态栏
        if (mIfCurrentIsFullscreen && !mLockCurScreen && !(errorState || completeState)){
            (context as? Activity)?.let {
                BarUtils.setStatusBarVisibility(it, isShow)
            }
        }
    }

    /**
     * Decryption or request keys for the current resolution. A null or empty map makes
     * setVideoPath use the plain URL call on the helper.
     */
    private fun getPlayKeys(): Map<String, Any?>? {
        return playModel?.fetchKeys(mResolutionType)
    }

    /**
     * Reads as a property at call sites in playVideo; the real check is
     * getVipPositiveAndNoWatchPermission.
     */
    @get:JvmName("vipPositiveAndNoWatchPermission")
    private val AspectMedia.vipPositiveAndNoWatchPermission: Boolean
        get() = getVipPositiveAndNoWatchPermission(this)

    /**
     * Returns true when the media must be blocked behind the VIP layer. For a VIP-only item (both
     * prices 0), it blocks when VIP checks are on, the media is positive, the user is not an
     * active VIP and no valid play URL exists. For a paid item already bought, it blocks only when
     * no valid URL exists. An unbought paid item uses the same test as VIP-only.
     */
    private fun getVipPositiveAndNoWatchPermission(media: AspectMedia): Boolean {
        // 试看逻辑每次都得检查
        return if (isVipOnly()) {
            LogHelper.logDebugWithTag("aaa", "isVipOnly")
            mSupportVipCheck && media.positive && !com.talrira.commonservice.base.User.isActiveVip() && media.getFetchValidPlayUrl().isNullOrBlank()
        } else {
            LogHelper.logDebugWithTag("aaa", "isNotVipOnly")
            if (isPurchased) {
                media.getFetchValidPlayUrl().isNullOrBlank()
            } else mSupportVipCheck && media.positive && !com.talrira.commonservice.base.User.isActiveVip() && media.getFetchValidPlayUrl().isNullOrBlank()
        }
    }

    companion object {

        /**
         * 亮度弹窗淡出
         */
        private fun runBrightnessDragDismissTask(player: MxVideoViewV2, context: Context) {
            LogHelper.logDebug(player,"brightnessDragDismissTask run!")
            // Fades the brightness dialog out over 150 ms; BrightnessDragDismissListener handles
            // the end of the fade.
            player.findViewById<LinearLayout>(R.id.brightness_dialog).apply {
                animate().alpha(0f).setDuration(150)
                    .setListener(BrightnessDragDismissListener(player, context)).start()
            }
        }

        /**
         * 自动隐藏控制栏
         */
        private fun runDismissControlTask(player: MxVideoViewV2, context: Context) {
            // Hides the controller only for a positive state other than 5. Idle, error and
            // completion keep their controls visible, because those layers carry their own
            // buttons.
            if (player.mCurrentState != 0 && player.mCurrentState > 0 && player.mCurrentState != 5) {
                player.showOrHideControllerUi(false)
                // The navigation keys are hidden only in full-screen mode, and only when both
                // mHideKey and mShowVKey are true.
                if (player.mHideKey && player.mIfCurrentIsFullscreen && player.mShowVKey) {
                    com.shuyu.gsyvideoplayer.utils.CommonUtil.hideNavKey(context)
                }
                // As long as startDismissControlViewTimer's flag stays set, the task reposts
                // itself every mDismissControlTime. Any later show is then hidden again
                // automatically until cancelDismissControlViewTimer runs.
                if (player.mPostDismiss) {
                    player.postDelayControlTask()
                }
            }
        }

        /**
         * 暂停提示淡出
         */
        private fun runDismissPauseTipTask(player: MxVideoViewV2) {
            // Fades the play/pause tip out over 200 ms; PauseTipDismissListener handles the end of
            // the fade.
            player.findViewById<TextView>(R.id.tv_play_tip).apply {
                animate().alpha(0f).setDuration(200)
                    .setListener(PauseTipDismissListener(player)).start()
            }
        }
        private const val AUTO_PLAY_COUNTER = 3
        private const val ANIM_DURATION:Long = 300L
        private const val m1MinuteCounter = 120
        // 毫秒
        private const val m1MinuteInterval = 1000*60L

        private const val mProgressTaskInterval = 500L
    }

    private var mTouchingProgressBar: Boolean = false

    /**
     * ****************************** 绑定的播放器执行控制区 *********************************************
     */
    val currentPositionWhenPlaying: Int
        /**
         * 实时获取播放进度
         */
        get() {
            // Asks the helper for the time only in state 3 or 4; any other state reads as 0. If
            // the player throws, the getter returns 0 directly and skips the fallback below.
            val dp: Int = try {
                if (mCurrentState == 3 || mCurrentState == 4) {
                    playerHelper?.currentTime.orDefault().toInt()
                } else {
                    0
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return 0
            }
            // After onVideoPause has saved a position, a player reading of 0 (or a state other
            // than 3/4) returns the saved value instead. Example: paused at 42000 ms with the
            // player reporting 0, the getter returns 42000. onResume resets the saved value to 0.
            if (dp == 0 && mCurrentPosition > 0) {
                return mCurrentPosition.toInt()
            }
            return dp
        }

    val completeState: Boolean
        get() = mCurrentState == 5

    val errorState: Boolean
        get() = mCurrentState < 0

    /**
     * Dragging is refused only when the screen is locked in full-screen mode; the small window can
     * always be dragged.
     */
    val canDrag: Boolean
        get() = (!(mLockCurScreen && mIfCurrentIsFullscreen))

    val coverUrl: String
        get() = playModel?.cover.orDefault()

    /**
     * Recomputed on every read from playModel and mResolutionType. A resolution change is visible
     * here at once, before the player switches, which playVideo relies on when it compares URLs.
     */
    val playUrl: String
        get() {
            LogHelper.logDebug(this@MxVideoViewV2, "MxVideoViewV2.playUrl getter: playModel=" + (playModel != null) + ", mResolutionType=" + mResolutionType)
            val url = playModel?.fetchPlayUrl(mResolutionType).stringOrDefault()
            LogHelper.logDebug(this@MxVideoViewV2, "MxVideoViewV2.playUrl getter: result=" + (url?.take(100) ?: "null"))
            return url
        }

    val speed: Float
        get() = playerHelper?.speed.floatOrDefault(1.0f)

    /**
     * Tells the host whether the VIP purchase layer is currently shown.
     */
    val vipLayerShow: Boolean
        get() = findViewById<ConstraintLayout>(R.id.cl_vip)?.visibility == View.VISIBLE

    /**
     * Inflates the layout, hides every optional layer and builds the player helper. The helper
     * must exist before initVideoViews runs, because screenLandscapePortraitMode inside it reaches
     * surfaceAspectSet, which forwards to the helper.
     */
    init {
        View.inflate(context, R.layout.view_mx_video_v2, this)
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
        val builder = SpannableStringBuilder(StringUtils.getString(R.string.video_play_mobile_tip))
        // Colors the characters at indices 2 and 3 of the mobile-data tip; the end index 4 is
        // exclusive.
        builder.setSpan(ForegroundColorSpan(ColorUtils.getColor(com.talrira.log.R.color.c_e5131e)), 2, 4, 18)
        findViewById<TextView>(R.id.tv_play_mobile).text = builder

        // Makes the top spacer exactly as tall as the status bar, so the top bar is not drawn
        // under it.
        findViewById<Space>(R.id.space).layoutParams.height = BarUtils.getStatusBarHeight()
        findViewById<Space>(R.id.space).requestLayout()

        val helper = MultiVodPlayerHelper(this)
        helper.bindVideoView(findViewById<IjkVideoView>(R.id.vod_player))
        helper.setAutoFixVideoOritation(true)
        // The player options are built from aspect while it still holds its initial value 0. Later
        // aspect changes go through setAspectRatio instead.
        helper.initPlayer(PlayerOptionUtils.createIjkMediaPlayerOption(aspect))
        helper.setListener()
        playerHelper = helper

        initVideoViews(attrs)
        initListeners()
        // Uses the application context's audio service, so the manager does not hold on to an
        // Activity.
        mAudioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    /**
     * Wires the whole view's touch handling to VideoFullGestureListener and every button to a
     * debounced handler. Several duplicate buttons (back, share, collect) call performClick on one
     * main view, so their logic lives in one place.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        // 增加查看手势
        setOnTouchListener(VideoFullGestureListener(this))

        //快进进度条监听
        findViewById<AppCompatSeekBar>(R.id.progress_bar).setOnSeekBarChangeListener(this)
        //播放按钮
        setDebouncedOnClick(findViewById<TextView>(R.id.tv_play_mobile)) {
            clickStartIcon()
        }
        //播放按钮
        setDebouncedOnClick(findViewById<ImageView>(R.id.iv_bottom_play)) {
            clickStartIcon()
        }
        //全屏切换
        setDebouncedOnClick(findViewById<ImageView>(R.id.iv_fullscreen)) {
            switchScreenMode(true)
        }
        //返回键
        setDebouncedOnClick(findViewById<ImageView>(R.id.iv_back2)) {
            switchScreenMode(false)
        }
        // iv_back3, iv_back4 and the title all go through iv_back2, which asks the host to leave
        // full screen.
        setDebouncedOnClick(findViewById<ImageView>(R.id.iv_back3)) {
            findViewById<ImageView>(R.id.iv_back2).performClick()
        }
        setDebouncedOnClick(findViewById<ImageView>(R.id.iv_back4)) {
            findViewById<ImageView>(R.id.iv_back2).performClick()
        }
        setDebouncedOnClick(findViewById<TextView>(R.id.tv_title)) {
            findViewById<ImageView>(R.id.iv_back2).performClick()
        }
        //锁屏
        setDebouncedOnClick(findViewById<ImageView>(R.id.lock_screen)) {
            // lockTouchLogic runs first, so the host is told the lock state after the toggle.
            lockTouchLogic()
            event?.onClickLockScreen(mLockCurScreen)
        }
        // 重试
        setDebouncedOnClick(findViewById<TextView>(R.id.btn_retry)) {
            // In an error state, the retry button restarts the same source from mTemCurPosition
            // with action 4 (reset, reapply speed, seek). In any other state it asks the host to
            // reload.
            if (mCurrentState < 0) {
                playVideoByAction(4, mTemCurPosition)
            } else {
                event?.onClickRetryLoadVideo()
            }
        }
        // 播放完毕
        setDebouncedOnClick(findViewById<ConstraintLayout>(R.id.cl_complete)) {

        }
        setDebouncedOnClick(findViewById<TextView>(R.id.tv_play_now)) { //播放下一节
            // When the auto-play countdown label is visible, this button plays the next item.
            // Otherwise it replays the current one, or shows the VIP layer if the current media
            // fails the permission check.
            if (findViewById<TextView>(R.id.tv_auto_play).visibility == View.VISIBLE) {
                event?.toPlayNextVideo()
            } else {
                val media = playModel
                if (media != null && getVipPositiveAndNoWatchPermission(media)) {
                    ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.cl_vip), View.VISIBLE)
                } else {
                    // In state 5, clickStartIcon maps to action 6, which restarts from the start.
                    clickStartIcon()
                }
            }
        }

        //学习进度
        setDebouncedOnClick(findViewById<CircleProgress>(R.id.cp_progress)) {
            // The study-progress and playlist buttons both hide the controller before the host
            // opens its own UI.
            showOrHideControllerUi(false)
            event?.onClickStudyProgress()
        }
        //目录
        setDebouncedOnClick(findViewById<TextView>(R.id.tv_play_list)) {
            showOrHideControllerUi(false)
            event?.onClickPlayList()
        }
        //倍率
        setDebouncedOnClick(findViewById<TextView>(R.id.tv_speed)) {
            showOrHideControllerUi(false)
            val ssvSpeed = findViewById<SpeedSwitchView>(R.id.ssv_speed)
            ssvSpeed.toggleDialog(true)
        }
        //清晰度
        setDebouncedOnClick(findViewById<TextView>(R.id.tv_resolution)) {
            // The resolution dialog opens only when at least two of the three streams exist. With
            // a single stream there is nothing to choose.
            playModel?.let {
                val streamList = listOfNotNull(it.resolution1080, it.resolution720, it.resolution360)
                if (streamList.size <=1) return@let
                showOrHideControllerUi(false)
                val ssvResolution = findViewById<VideoResolutionSwitchView>(R.id.ssv_resolution)
                ssvResolution.toggleDialog(true)
            }
        }
        //平铺
        setDebouncedOnClick(findViewById<ImageView>(R.id.iv_fullsurface)) {
            surfaceFullScreenModeToggle()
        }
        //分享
        setDebouncedOnClick(findViewById<ImageView>(R.id.iv_share)) {
            event?.onClickShare()
        }
        setDebouncedOnClick(findViewById<ImageView>(R.id.iv_share3)) {
            event?.onClickShare()
        }
        setDebouncedOnClick(findViewById<ImageView>(R.id.iv_share4)) {
            event?.onClickShare()
        }
        //收藏
        setDebouncedOnClick(findViewById<ImageView>(R.id.iv_collect)) {
            // The new state is the inverse of iv_collect's selection. The icons change only if the
            // host returns true, so a refused or failed request leaves them as they were.
            val toCollect = !findViewById<ImageView>(R.id.iv_collect).isSelected
            val collect = event?.onClickCollect(toCollect) == true
            if (collect) updateCollectIconStatus(toCollect)
        }
        // The alternate collect icons forward to iv_collect, whose isSelected is the only collect
        // state that is read.
        setDebouncedOnClick(findViewById<ImageView>(R.id.iv_collect3)) {
            findViewById<ImageView>(R.id.iv_collect).performClick()
        }
        setDebouncedOnClick(findViewById<ImageView>(R.id.iv_collect4)) {
            findViewById<ImageView>(R.id.iv_collect).performClick()
        }
        // 购买会员
        setDebouncedOnClick(findViewById<TextView>(R.id.tv_buy)) {
            event?.onClickBuyVip()
        }
        // 单节购买
        setDebouncedOnClick(findViewById<TextView>(R.id.tv_unlock)) {
            event?.onClickBuyLesson()
        }
        // 会员特权
        setDebouncedOnClick(findViewById<TextView>(R.id.tv45)) {
            event?.onClickVipPrivilege()
        }
        setDebouncedOnClick(findViewById<TextView>(R.id.tv44)) {
            event?.onClickVipPrivilege()
        }
        setDebouncedOnClick(findViewById<TextView>(R.id.tv41)) {
            event?.onClickVipPrivilege()
        }
        setDebouncedOnClick(findViewById<ImageView>(R.id.iv1)) {
            event?.onClickVipPrivilege()
        }
        setDebouncedOnClick(findViewById<ImageView>(R.id.iv4)) {
            event?.onClickVipPrivilege()
        }
        setDebouncedOnClick(findViewById<ImageView>(R.id.iv5)) {
            event?.onClickVipPrivilege()
        }
        //  加监听，以监听网络状态变化
        NetworkMonitor.addWatcher(this)
    }

    /**
     * Reads the XML attributes by their index in the MxVideoViewV2 styleable array, so these
     * indices must match the order of that declaration. It then sizes the status-bar spacers,
     * hooks up the speed and resolution dialogs and applies the first layout and icon states.
     */
    private fun initVideoViews(attrs: AttributeSet? = null) {
        findViewById<ImageView>(R.id.video_cover).isSelected = false
        attrs?.let {
            // When attrs is null (the view is created in code), the field defaults above stay as
            // they are.
            var ta = context.obtainStyledAttributes(attrs, R.styleable.MxVideoViewV2)
            mSupportLiteWindow = ta.getBoolean(4, mSupportLiteWindow)
            mSupportShare = ta.getBoolean(6, mSupportShare)
            mSupportStudyProgress = ta.getBoolean(7, mSupportStudyProgress)
            mSupportPlayList = ta.getBoolean(5, mSupportPlayList)
            mLiteWindowShowTitle = ta.getBoolean(2, mLiteWindowShowTitle)
            mSupportCollect = ta.getBoolean(3, mSupportCollect)
            mSupportVipCheck = ta.getBoolean(8, mSupportVipCheck)
            mLiteWaterMarkRes = ta.getResourceId(1, mLiteWaterMarkRes)
            mWaterMarkRes = ta.getResourceId(9, mWaterMarkRes)
            mEnableWaterMark = ta.getBoolean(0, mEnableWaterMark)
            ta.recycle()
        }

        // Push the top spaces below the status bar
        findViewById<Space>(R.id.space3).layoutParams?.let { it as? MarginLayoutParams }?.run {
            // The top margin of space3, and the heights of space30 and space40, are set to the
            // status-bar height, so each bar starts below it.
            topMargin = BarUtils.getStatusBarHeight()
            findViewById<Space>(R.id.space3).requestLayout()
        }
        findViewById<Space>(R.id.space30).layoutParams?.run {
            height = BarUtils.getStatusBarHeight()
            findViewById<Space>(R.id.space30).requestLayout()
        }
        findViewById<Space>(R.id.space40).layoutParams?.run {
            height = BarUtils.getStatusBarHeight()
            findViewById<Space>(R.id.space40).requestLayout()
        }

        // The speed dialog starts at 1x, and any choice goes through setSpeed, which also updates
        // the label and shows a toast.
        findViewById<SpeedSwitchView>(R.id.ssv_speed).initData(1f, object : SpeedSwitchView.SpeedSwitchListener {
            override fun onSpeedSwitch(speed: Float) {
                setSpeed(speed)
            }
        })
        // Tapping a resolution reserved for VIPs asks the host to open the VIP purchase flow
        // instead of switching.
        findViewById<VideoResolutionSwitchView>(R.id.ssv_resolution).initData(object:VideoResolutionSwitchView.ResolutionSwitchListener{
            override fun onVipResoSwitch() {

                event?.onClickBuyVip()
            }

            override fun onResolutionSwitch(resoType: Int, isInit: Boolean) {
                // The dialog's initial call (isInit true) only refreshes the label. A user choice
                // stores the type and replays the same model, which reaches the same-model branch
                // of playVideo and restarts the new URL at the current position with action 7.
                if (!isInit) {
                    mResolutionType = resoType
                    playModel?.let {
                        playVideo(it)
                    }
                }

                updateResolutionStatus(resoType)
            }
        })
        // The icon updates come before screenLandscapePortraitMode, because that method only
        // adjusts some of these views and relies on the rest already matching the feature flags.
        updateShareIcon()
        updateCollectIcon()
        updateStudyProgressIcon()
        updatePlayListView()
        checkNeedPauseInMobileData()
        // init = true keeps screenLandscapePortraitMode from showing the controller while the view
        // is still being built.
        screenLandscapePortraitMode(true)
        updateResolutionStatus()
        loadVideoCover()
        // The spinner stays visible until the first player state replaces the UI.
        setViewShowState(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
        enableWaterMark(mEnableWaterMark)
    }

    /**
     * An item with both prices at 0 counts as VIP-only; updatePurchaseState supplies the prices.
     */
    private fun isVipOnly(): Boolean {
        return originPrice == 0 && salePrice == 0
    }

    /**
     * Prompts only for network sources on mobile data. URLs starting with "file" or
     * "android.resource" never prompt. Once the user agrees, mCanPlayWithMobileData turns the
     * prompt off.
     */
    private fun isShowNetConfirm(): Boolean {
        return !mCanPlayWithMobileData && !playUrl.startsWith("file") && !playUrl.startsWith("android.resource") && NetworkUtils.isMobileData() && mNeedShoMobileTip
    }

    /**
     * The same source and network test as isShowNetConfirm, without the consent flags.
     * setStateAndUi uses it to show a one-time "playing on mobile data" tip.
     */
    private fun isPlayNetUrlInMobileData(): Boolean {
        return !playUrl.startsWith("file") && !playUrl.startsWith("android.resource") && NetworkUtils.isMobileData()
    }

    /**
     * toggleControlPanel uses this to ignore taps while the retry layer is up.
     */
    private fun isRetryViewVisible(): Boolean {
        return findViewById<ConstraintLayout>(R.id.cl_retry).visibility == View.VISIBLE
    }

    /**
     * Always makes the cover visible and opaque. video_cover's isSelected marks that an image
     * request was already made, so the image is loaded only the first time; later calls only
     * reveal it.
     */
    private fun loadVideoCover() {
        findViewById<ImageView>(R.id.video_cover).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.video_cover).alpha = 1f
        if (!findViewById<ImageView>(R.id.video_cover).isSelected) {
            findViewById<ImageView>(R.id.video_cover).isSelected = true
            if (coverUrl.isNullOrBlank()) {
                findViewById<ImageView>(R.id.video_cover).loadTransformedImage(com.talrira.log.R.mipmap.ad_default, 16 , 6)
            } else {
                findViewById<ImageView>(R.id.video_cover).let {
                    ImageLoader2.loadTransformed(it,
                            coverUrl.stringOrDefault(), ScreenUtils.getScreenHeight(),
                            ScreenUtils.getScreenWidth(),
                            com.talrira.log.R.drawable.transparent,16, 6)
                }
            }
        }
    }

    /**
     * Unlocking restores the study-progress icon, hides the thin bottom bar and shows the full
     * controller. Locking hides the study progress and the controller, so only the lock button's
     * own path can bring controls back.
     */
    private fun lockTouchLogic() {
        if (mLockCurScreen) {
            findViewById<ImageView>(R.id.lock_screen).isSelected = false
            updateStudyProgressIcon()
            findViewById<ProgressBar>(R.id.bottom_progress_bar).visibility = View.GONE
            mLockCurScreen = false
            showOrHideControllerUi(true)
        } else {
            findViewById<ImageView>(R.id.lock_screen).isSelected = true
            findViewById<CircleProgress>(R.id.cp_progress).visibility = View.GONE
            showOrHideControllerUi(false)
            mLockCurScreen = true

        }
    }

    /**
     * For audio URLs, the round audio cover is shown, and deselecting iv_fullsurface keeps the
     * surface-mode button hidden. For video, the audio cover is hidden and the surface fit is
     * recomputed from the known video size.
     */
    private fun mediaUITypeCompat() {
        val isAudio = isAudioUrl()
        LogHelper.logDebug(this, "mediaUITypeCompat ===isAudio:===" + isAudio + "===cover:===" + playModel?.cover)
        if (isAudio) {
            loadAudioCover(playModel?.cover)
            findViewById<ImageView>(R.id.iv_fullsurface).isSelected = false
        } else {
            findViewById<RCImageView>(R.id.audio_cover).visibility = View.GONE
            videoAspectSetting()
        }

        updateSurfaceModeView()
    }

    private fun isAudioUrl(): Boolean {
        // Guesses the MIME type from the URL's file name, so a name ending in .mp3 gives an audio/
        // type. A URL with no known extension gives null and counts as video.
        val type = URLConnection.guessContentTypeFromName(playUrl)
        return type != null && type.contains("audio")
    }

    private fun loadAudioCover(cover: String?) {
        findViewById<RCImageView>(R.id.audio_cover).visibility = View.VISIBLE
        findViewById<RCImageView>(R.id.audio_cover).loadWithListener(cover)
    }

    /**
     * Posts a single dismiss; mPostDismiss decides whether the task repeats.
     */
    private fun postDelayControlTask() {
        postDelayed(dismissControlTask, mDismissControlTime)
    }

    /**
     * Saves the position only when something is actually playing, so a pause during preparing
     * keeps the earlier saved position.
     */
    private fun onVideoPause() {
        if (mCurrentState == 1) mPauseBeforePrepared = true
        try {
            if (playerHelper?.isPlaying == true || mCurrentState == 3) { // 未播放时不保存进度
                // This saved position becomes currentPositionWhenPlaying's fallback while the
                // player reports 0.
                mCurrentPosition = playerHelper?.currentTime.longOrDefault()
                playerHelper?.pause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The first run comes 300 ms after the timer starts; later runs come every 500 ms from inside
     * progressTask.
     */
    private fun postProgressTaskDelayed(delay: Long = 300) {
        postDelayed(progressTask, delay)
    }

    /**
     * Re-attaches the video's render surface when returning to the foreground. With no media set,
     * it first stops the helper and forces state 0, so that reattaching cannot start a stale
     * source.
     */
    private fun rebindRenderMediaView() {
        LogHelper.logDebug(this, "rebindRenderMediaView: start. playModel=" + (playModel != null) + ", mCurrentState=" + mCurrentState)
        if (playModel == null) {
            LogHelper.logDebug(this, "rebindRenderMediaView: playModel is null. Stopping player to prevent premature playback.")
            playerHelper?.stop()
            mCurrentState = 0
        }
        findViewById<IjkVideoView>(R.id.vod_player)?.rebindRenderMediaView()
        LogHelper.logDebug(this, "rebindRenderMediaView: end. playModel=" + (playModel != null) + ", mCurrentState=" + mCurrentState)
    }

    private fun releaseRenderMediaView() {
        findViewById<IjkVideoView>(R.id.vod_player)?.releaseRenderMediaView()
    }

    /**
     * Draws one progress frame. mTemCurPosition is recorded before any early return, so retry
     * keeps the latest time even while the bar is not drawn.
     */
    private fun setProgressAndTime(progress: Int, secProgress: Int = findViewById<AppCompatSeekBar>(R.id.progress_bar).secondaryProgress, currentTime: Int, totalTime: Int, forceChange: Boolean) {
        mTemCurPosition = currentTime
        // External progress listeners hear only about playing frames (state 3), not paused or
        // seeking ones.
        if (progressListener != null && mCurrentState == 3) {
            this.progressListener?.onProgress(progress, secProgress, currentTime, totalTime)
        }
        if (findViewById<AppCompatSeekBar>(R.id.progress_bar) == null) return
        if (findViewById<TextView>(R.id.tv_playtime) == null || findViewById<TextView>(R.id.tv_duration) == null || mHadSeekTouch) return
        // A progress of 0 is not drawn unless forced, so a single 0 frame from a busy player does
        // not snap the thumb back to the start.
        if (!mTouchingProgressBar && (progress != 0 || forceChange)) {
            findViewById<AppCompatSeekBar>(R.id.progress_bar).progress = progress
        }
        findViewById<ProgressBar>(R.id.bottom_progress_bar).progress = progress
        // Buffering above 94 is shown as full. Example: 95 is drawn as 100, while 94 stays 94.
        setSecondaryProgress(if (secProgress > 94) 100 else secProgress)
        findViewById<TextView>(R.id.tv_duration).text = com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime(totalTime)
        findViewById<TextView>(R.id.tv_total).text = com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime(totalTime)
        // The elapsed-time text is left unchanged for a current time of 0, so it keeps the last
        // real value. resetProgressAndTime is the path that writes 00:00 there.
        if (currentTime > 0) findViewById<TextView>(R.id.tv_playtime).text = com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime(currentTime)
        event?.onPlayingProgressChanged(currentTime, totalTime)
    }

    /**
     * Zeros both bars and all three time labels. setStateAndUi calls it on state 1 before each new
     * source starts.
     */
    private fun resetProgressAndTime() {
        if (findViewById<AppCompatSeekBar>(R.id.progress_bar) != null && findViewById<TextView>(R.id.tv_duration) != null && findViewById<TextView>(R.id.tv_playtime) != null) {
            findViewById<AppCompatSeekBar>(R.id.progress_bar).progress = 0
            findViewById<AppCompatSeekBar>(R.id.progress_bar).secondaryProgress = 0
            findViewById<TextView>(R.id.tv_playtime).text = com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime(0)
            findViewById<TextView>(R.id.tv_duration).text = com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime(0)
            findViewById<TextView>(R.id.tv_total).text = com.shuyu.gsyvideoplayer.utils.CommonUtil.stringForTime(0)

            findViewById<ProgressBar>(R.id.bottom_progress_bar).secondaryProgress = 0
            findViewById<ProgressBar>(R.id.bottom_progress_bar).progress = 0
        }
    }
    /**
     * Hands a URL to the player and starts it. Playback already in state 3 is paused first, except
     * for action 7 or 8 with a non-blank URL, where playVideoByAction resets or continues the
     * player itself.
     */
    private fun setVideoPath(
            pre: String?,
            url: String,
            keys: Map<String, Any?>? = null,
            t: Int = 0, action: Int = 0
    ) {
        LogHelper.logDebug(this, "MxVideoViewV2.setVideoPath: pre=${pre?.take(50)}, url=${url.take(100)}, url.isBlank=${url.isBlank()}, keys=${keys != null}, action=$action")

        if (mCurrentState == 3 && (url.isBlank() ||
                        (action != 7 && action != 8))) {
            onVideoPause()
        }
        // State 1 is set before the blank check, so even a failing call leaves the view in state 1
        // under the error UI.
        this.mCurrentState = 1
        LogHelper.logDebug(this, "MxVideoViewV2.setVideoPath: preurl=${pre?.take(50)}, url=${url.take(100)}, keys=${keys != null}, keys.size=${keys?.size ?: 0}")

        if (url.isBlank()) {
            // 出现url为空的情况，直接错误
            LogHelper.logDebug(this, "MxVideoViewV2.setVideoPath: url is blank, calling changeUiToError()")
            changeUiToError()
            return
        }
        LogHelper.logDebug(this, "MxVideoViewV2.setVideoPath: setting video path to player, keys.isNullOrEmpty=${keys.isNullOrEmpty()}")
        // An empty key map uses the plain path call; otherwise the keys go with the URL.
        if (keys.isNullOrEmpty()) {
            playerHelper?.setVideoPath(url)
            LogHelper.logDebug(this, "MxVideoViewV2.setVideoPath: set videoPath directly to $url")
        } else {
            playerHelper?.setVideoPath(url, keys)
            LogHelper.logDebug(this, "MxVideoViewV2.setVideoPath: set videoPath with keys, url=$url")
        }

        // 观看时长进度
        val historyTime = ProgramLiveManager.INSTANCE.getHistoryTime(url)
        // Tells the host the new source is at state 0 before any real player state arrives.
        event?.onPlayerStateChanged(0)
        LogHelper.logDebug(this, "MxVideoViewV2.setVideoPath: calling playVideoByAction with action=$action, time=${if (t > 0) t else historyTime}")
        // An explicit start time wins over the saved history. Example: t = 0 with a saved history
        // of 65000 starts at 65000, while t = 120000 ignores the history.
        playVideoByAction(action, if (t > 0) t else historyTime)
    }

    /**
     * Writes visibility only on a real change and ignores null views, so calling it repeatedly
     * does not trigger extra layout passes.
     */
    private fun setViewShowState(view: View?, visibility: Int) {
        if (view != null && visibility != view.visibility) {
            view.visibility = visibility
        }
    }

    /**
     * With no argument, it toggles based on top_bar. It is ignored while an animation is running,
     * so rapid taps cannot stack animations or leave the bars half shown.
     */
    private fun showOrHideControllerUi(isShow: Boolean = findViewById<ConstraintLayout>(R.id.top_bar).visibility != View.VISIBLE) {
        LogHelper.logDebug(this, "showOrHideControllerUi isShow=$isShow，mAnimingControlPanel=$mAnimingControlPanel")
        if (mAnimingControlPanel) return
        // While locked in full-screen mode, only the middle bar and the thin bottom progress bar
        // are animated; the top and bottom bars stay hidden.
        if (mLockCurScreen && mIfCurrentIsFullscreen) {
            // 全屏抽屉锁定状态下
            if (isShow) {
                controllerAnimationStart(true)
                // The busy flag is set only when at least one view will animate. Otherwise nothing
                // would call toggleAnimaEnd and the flag would stay set.
                if (findViewById<ConstraintLayout>(R.id.middle_bar).visibility != View.VISIBLE || findViewById<ProgressBar>(R.id.bottom_progress_bar).visibility != View.VISIBLE) {
                    mAnimingControlPanel = true
                    cancelDismissControlViewTimer()
                }
                if (findViewById<ConstraintLayout>(R.id.middle_bar).visibility != View.VISIBLE) {
                    MXAnimationUtils.displayWithAnimationAlpha(findViewById<ConstraintLayout>(R.id.middle_bar),
                            300L,
                            object : MXAnimationUtils.IAnimationListener {
                                override fun onAnimationEnd(animation: Animation) {
                                    // When both views animate, each end calls toggleAnimaEnd. The
                                    // first end clears the flag, and each end restarts the dismiss
                                    // timer.
                                    toggleAnimaEnd()
                                }

                                override fun onAnimationStart(animation: Animation) {
                                    ViewUtils.setViewVisibility(this@MxVideoViewV2.findViewById<ConstraintLayout>(R.id.middle_bar), View.VISIBLE)
                                }
                            })
                }
                if (findViewById<ProgressBar>(R.id.bottom_progress_bar).visibility != View.VISIBLE) {
                    MXAnimationUtils.displayWithAnimationAlpha(findViewById<ProgressBar>(R.id.bottom_progress_bar),
                            300L, object : MXAnimationUtils.IAnimationListener {
                        override fun onAnimationEnd(animation: Animation) {
                            toggleAnimaEnd()
                        }

                        override fun onAnimationStart(animation: Animation) {
                            ViewUtils.setViewVisibility(this@MxVideoViewV2.findViewById<ProgressBar>(R.id.bottom_progress_bar), View.VISIBLE)
                        }
                    })
                }
            } else {
                controllerAnimationStart(false)
                if (findViewById<ConstraintLayout>(R.id.middle_bar).visibility == View.VISIBLE || findViewById<ProgressBar>(R.id.bottom_progress_bar).visibility == View.VISIBLE) {
                    mAnimingControlPanel = true
                    cancelDismissControlViewTimer()
                }
                if (findViewById<ConstraintLayout>(R.id.middle_bar).visibility == View.VISIBLE) {
                    MXAnimationUtils.dismissWithAnimationFromAlpha(findViewById<ConstraintLayout>(R.id.middle_bar), 300L, object : MXAnimationUtils.IAnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                        }

                        override fun onAnimationEnd(animation: Animation) {
                            ViewUtils.setViewVisibility(this@MxVideoViewV2.findViewById<ConstraintLayout>(R.id.middle_bar), View.GONE)
                            toggleAnimaEnd()
                        }

                    })
                }
                if (findViewById<ProgressBar>(R.id.bottom_progress_bar).visibility == View.VISIBLE) {
                    MXAnimationUtils.dismissWithAnimationFromAlpha(findViewById<ProgressBar>(R.id.bottom_progress_bar), 300L, object : MXAnimationUtils.IAnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                        }

                        override fun onAnimationEnd(animation: Animation) {
                            ViewUtils.setViewVisibility(this@MxVideoViewV2.findViewById<ProgressBar>(R.id.bottom_progress_bar), View.GONE)
                            toggleAnimaEnd()
                        }

                    })
                }
            }
        } else {
            // Unlocked: show only if the top bar is hidden, and hide only if it is shown. Calls
            // that match the current state do nothing and do not set the busy flag.
            if (isShow && findViewById<ConstraintLayout>(R.id.top_bar).visibility != View.VISIBLE) {
                LogHelper.logDebug(this, "showOrHideControllerUi start show")
                mAnimingControlPanel = true
                controllerAnimationStart(true)
                cancelDismissControlViewTimer()
                // The middle bar fades in only from GONE. An INVISIBLE middle bar, as in the small
                // window, is left hidden.
                if (findViewById<ConstraintLayout>(R.id.middle_bar).visibility === View.GONE) {
                    MXAnimationUtils.displayWithAnimationAlpha(findViewById<ConstraintLayout>(R.id.middle_bar),
                            300L,
                            object : MXAnimationUtils.IAnimationListener {
                                override fun onAnimationEnd(animation: Animation) {
                                    toggleAnimaEnd()
                                }

                                override fun onAnimationStart(animation: Animation) {
                                    ViewUtils.setViewVisibility(this@MxVideoViewV2.findViewById<ConstraintLayout>(R.id.middle_bar), View.VISIBLE)
                                }
                            })
                }

                // 显示顶部动画
                MXAnimationUtils.displayWithAnimationFromTop(findViewById<ConstraintLayout>(R.id.top_bar), 300L, null)
                // Only the bottom bar's animation clears the busy flag. When it ends, the thin
                // bottom progress bar is hidden unless the screen is locked, because the full seek
                // bar now shows the same progress.
                MXAnimationUtils.displayWithAnimationFromBottom(findViewById<ConstraintLayout>(R.id.bottom_bar), 300L, object : MXAnimationUtils.IAnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        toggleAnimaEnd()
                        if (!mLockCurScreen)
                            ViewUtils.setViewVisibility(this@MxVideoViewV2.findViewById<ProgressBar>(R.id.bottom_progress_bar), View.GONE)
                    }
                })
            } else if (!isShow && findViewById<ConstraintLayout>(R.id.top_bar).visibility == View.VISIBLE) {
                LogHelper.logDebug(this, "showOrHideControllerUi start hide")
                mAnimingControlPanel = true
                controllerAnimationStart(false)
                cancelDismissControlViewTimer()
                // The middle bar is faded out only while cp_progress is not GONE; otherwise it
                // keeps its current visibility.
                if (findViewById<CircleProgress>(R.id.cp_progress).visibility != View.GONE) {
                    if (findViewById<ConstraintLayout>(R.id.middle_bar).visibility == View.VISIBLE) {
                        MXAnimationUtils.dismissWithAnimationFromAlpha(findViewById<ConstraintLayout>(R.id.middle_bar),
                                300L, object : MXAnimationUtils.IAnimationListener {
                            override fun onAnimationStart(animation: Animation) {
                            }

                            override fun onAnimationEnd(animation: Animation) {
                                toggleAnimaEnd()
                                ViewUtils.setViewVisibility(this@MxVideoViewV2.findViewById<ConstraintLayout>(R.id.middle_bar), View.GONE)
                            }

                        })
                    }
                }
                MXAnimationUtils.dismissWithAnimationFromTop(findViewById<ConstraintLayout>(R.id.top_bar), 300L, null)
                MXAnimationUtils.dismissWithAnimationFromBottom(findViewById<ConstraintLayout>(R.id.bottom_bar), 300L, object : MXAnimationUtils.IAnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    override fun onAnimationEnd(animation: Animation) {
                        toggleAnimaEnd()
                        // After hiding in locked full-screen mode, the thin progress bar is shown
                        // as the only remaining indicator.
                        if (mLockCurScreen && mIfCurrentIsFullscreen) {
                            ViewUtils.setViewVisibility(this@MxVideoViewV2.findViewById<ProgressBar>(R.id.bottom_progress_bar), View.VISIBLE)
                        }
                    }
                })
            }
        }
    }

    /**
     * Cancels any pending fade, resets alpha to fully opaque and shows the paused or playing text.
     * The tip fades 1.5 s later. isSelected carries the pause state for the tip's drawable states.
     */
    private fun showPlayTip(pause: Boolean = true) {
        findViewById<TextView>(R.id.tv_play_tip).removeCallbacks(dismissPauseTipTask)
        findViewById<TextView>(R.id.tv_play_tip).isSelected = pause
        if (findViewById<TextView>(R.id.tv_play_tip).visibility != View.VISIBLE) {
            findViewById<TextView>(R.id.tv_play_tip).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_play_tip).alpha = 1f
        findViewById<TextView>(R.id.tv_play_tip).setText(if (pause) R.string.video_tip_paused else R.string.video_tip_playing)
        findViewById<TextView>(R.id.tv_play_tip).postDelayed(dismissPauseTipTask, 1500L)
    }

    /**
     * Sends the mode to the helper only when it differs from the stored one.
     */
    private fun surfaceAspectSet(aspect: Int) {
        if (this.aspect != aspect) {
            this.aspect = aspect
            playerHelper?.setAspectRatio(aspect)
        }
    }

    /**
     * Flips between mode 1 and mode 0. The new fit is remembered only when the button is selected
     * and mode 1 was chosen. Example: from 0 to 1 with the button selected stores true; from 1 to
     * 0 stores false.
     */
    private fun surfaceFullScreenModeToggle() {
        surfaceAspectSet(if (aspect == 1) 0 else 1)
        videoFitCenterFill = findViewById<ImageView>(R.id.iv_fullsurface).isSelected && aspect == 1
        updateSurfaceModeView()
    }

    /**
     * The view does not rotate itself; the host receives the request and is expected to change
     * orientation.
     */
    private fun switchScreenMode(fullScreen: Boolean) {
        LogHelper.logDebug(this@MxVideoViewV2, "switchScreenMode fullScreen is  :===" + fullScreen
                + "===== orientation is :===" + resources.configuration.orientation)
        event?.switchScreenMode(fullScreen)
    }

    private fun toDipose(disposable: Disposable?) {
        if (disposable != null) mCompositeDisposable.add(disposable)
    }

    /**
     * Ends the busy state of the controller animation and restarts the auto-hide countdown.
     */
    private fun toggleAnimaEnd() {
        mAnimingControlPanel = false
        startDismissControlViewTimer()
    }

    /**
     * 封面隐藏动画
     */
    private fun unloadVideoCover() {
        // Audio keeps its cover visible. For video, the cover fades out over 2.5 s; then it is set
        // to GONE and its alpha is reset to 1, so the next loadVideoCover shows it fully opaque.
        if (!isAudioUrl()) {
            if (findViewById<ImageView>(R.id.video_cover).visibility == View.VISIBLE) {
                findViewById<ImageView>(R.id.video_cover).animate().alpha(0f).setDuration(2500).setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator?) {
                        findViewById<ImageView>(R.id.video_cover)?.alpha = 1f
                        findViewById<ImageView>(R.id.video_cover)?.visibility = View.GONE
                    }
                }).start()
            }
        }
    }

    //更新收藏状态图标
    private fun updateCollectIcon(){
        // Shows or hides all three collect icons together, following the XML feature flag.
        if(mSupportCollect){
            findViewById<ImageView>(R.id.iv_collect).visibility=View.VISIBLE
            findViewById<ImageView>(R.id.iv_collect3).visibility=View.VISIBLE
            findViewById<ImageView>(R.id.iv_collect4).visibility=View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.iv_collect).visibility=View.GONE
            findViewById<ImageView>(R.id.iv_collect3).visibility=View.GONE
            findViewById<ImageView>(R.id.iv_collect4).visibility=View.GONE
        }
    }

    //更新列表显示
    private fun updatePlayListView(){
        // The playlist entry appears only in full-screen mode, and only when both the feature flag
        // and the runtime switch allow it.
        if(mSupportPlayList&&mShowPlayList){
            if(mIfCurrentIsFullscreen){
                findViewById<TextView>(R.id.tv_play_list).visibility=View.VISIBLE
            }else{
                findViewById<TextView>(R.id.tv_play_list).visibility=View.GONE
            }
        }else{
            findViewById<TextView>(R.id.tv_play_list).visibility=View.GONE
        }
    }
    /**
     * 设置清晰度UI
     *
     * @param type
     */
    private fun updateResolutionStatus(type: Int = mResolutionType) {
        LogHelper.logDebug(this, "updateResolutionStatus type:===$type")
        // The label is shown only in full-screen mode and only for a known tier; type 0 or any
        // other value hides it.
        if (mIfCurrentIsFullscreen) {
            when (type) {
                1 -> {
                    ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_resolution), View.VISIBLE)
                    findViewById<TextView>(R.id.tv_resolution).setText("360P")
                }
                2 -> {
                    ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_resolution), View.VISIBLE)
                    findViewById<TextView>(R.id.tv_resolution).setText("720P")
                }
                3 -> {
                    ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_resolution), View.VISIBLE)
                    findViewById<TextView>(R.id.tv_resolution).setText("1080P")
                }
                else -> {
                    ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_resolution), View.GONE)
                }
            }
        } else {
            ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_resolution), View.GONE)
        }
    }

    /**
     * Shows or hides all three share icons together, following the XML feature flag.
     */
    private fun updateShareIcon() {
        if (mSupportShare) {
            findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_share3).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_share4).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_share).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_share3).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_share4).visibility = View.GONE
        }
    }

    /**
     * The play button counts as selected only in state 3, so in every other state it shows the
     * play icon.
     */
    private fun updateStartImage() {
        findViewById<ImageView>(R.id.iv_bottom_play).isSelected = mCurrentState == 3
    }

    /**
     * When unsupported, the study-progress view becomes INVISIBLE rather than GONE, so the layout
     * constraints around it keep their place.
     */
    private fun updateStudyProgressIcon() {
        if (mSupportStudyProgress) {
            findViewById<CircleProgress>(R.id.cp_progress).visibility = View.VISIBLE
        } else {
            findViewById<CircleProgress>(R.id.cp_progress).visibility = View.INVISIBLE
        }
    }

    /**
     * The surface-mode button is shown only when it is selected, which videoAspectSetting does for
     * videos whose ratio is far from the screen's. It also requires full-screen mode or a view
     * without a small window. Its icon reflects the current aspect mode.
     */
    private fun updateSurfaceModeView() {
        if (findViewById<ImageView>(R.id.iv_fullsurface).isSelected) {
            findViewById<ImageView>(R.id.iv_fullsurface).visibility = if (mIfCurrentIsFullscreen || !mSupportLiteWindow) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (aspect == 1) {
                findViewById<ImageView>(R.id.iv_fullsurface).setImageResource(R.drawable.play_magpic_fullscreen)
            } else {
                findViewById<ImageView>(R.id.iv_fullsurface).setImageResource(R.drawable.play_magpic_normalscreen)
            }
        } else {
            findViewById<ImageView>(R.id.iv_fullsurface).visibility = View.GONE
        }
    }

    /**
     * Chooses the surface fit. The button is selected only for a known size whose ratio is not
     * close to the screen's. In full-screen mode a selected button reuses the user's last choice.
     * The small window fits a 16:9 or unknown size with mode 1 and anything else with mode 0.
     */
    private fun videoAspectSetting() {
        var defaultFit = true
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            if (isNearScreenRatio(mVideoWidth, mVideoHeight)) {
                defaultFit = true
                findViewById<ImageView>(R.id.iv_fullsurface).isSelected = false
            } else {
                defaultFit = false
                findViewById<ImageView>(R.id.iv_fullsurface).isSelected = true
            }
        } else {
            defaultFit = true
            findViewById<ImageView>(R.id.iv_fullsurface).isSelected = false
        }

        // Example: a 1080x1920 portrait video in full-screen mode selects the button, since its
        // ratio is far from a landscape screen, and uses videoFitCenterFill, which starts true and
        // so gives mode 1.
        if (mIfCurrentIsFullscreen || !mSupportLiteWindow) {
            if (findViewById<ImageView>(R.id.iv_fullsurface).isSelected) {
                // 全屏模式记录当前或默认比例
                defaultFit = videoFitCenterFill
            }
        } else {
            defaultFit = if (mVideoWidth > 0 && mVideoHeight > 0) {
                is16By9Ratio(mVideoWidth, mVideoHeight)
            } else {
                true
            }
        }

        // The decision maps to mode 1 for fit and mode 0 otherwise; only a change reaches the
        // helper.
        surfaceAspectSet(if (defaultFit) {
            1
        } else {
            0
        })
        updateSurfaceModeView()
    }

    /**
     * Clears every blocking layer (loading, retry, completion, VIP, mobile prompt), fades the
     * cover away and sets the play button to its playing icon.
     */
    protected fun changeUiToPlayingShow() {
        LogHelper.logDebug(this, "changeUiToPlayingShow")
        setViewShowState(findViewById<ProgressBar>(R.id.loading), View.GONE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_retry), View.GONE)
        updateSurfaceModeView()
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_complete), View.GONE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_vip), View.GONE)
        setViewShowState(findViewById<TextView>(R.id.tv_play_mobile), View.GONE)
        unloadVideoCover()
        updateStartImage()
    }

    /**
     * Shows the spinner on top of the picture during buffering while keeping the controller as it
     * is.
     */
    protected fun changeUiToPlayingBufferingShow() {
        LogHelper.logDebug(this, "changeUiToPlayingBufferingShow")
        setViewShowState(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_complete), View.GONE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_retry), View.GONE)
    }

    /**
     * showTip is false when the pause comes from mobile data or when no URL exists, so only a
     * user-visible pause shows the "paused" tip.
     */
    protected fun changeUiToPauseShow(showTip: Boolean) {
        LogHelper.logDebug(this, "changeUiToPauseShow")
        setViewShowState(findViewById<ProgressBar>(R.id.loading), View.GONE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_retry), View.GONE)
        setViewShowState(findViewById<TextView>(R.id.tv_play_mobile), View.GONE)
        if (showTip) {
            showPlayTip(true)
        }
        updateStartImage()
    }

    /**
     * Leaves only the top bar and the retry layer, so the user can still go back or retry. The
     * cover returns and the thin progress bar is hidden.
     */
    fun changeUiToError() {
        LogHelper.logDebug(this, "changeUiToError")
        setViewShowState(findViewById<ConstraintLayout>(R.id.top_bar), View.VISIBLE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.middle_bar), View.GONE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.bottom_bar), View.GONE)
        setViewShowState(findViewById<ProgressBar>(R.id.loading), View.GONE)
        setViewShowState(findViewById<ImageView>(R.id.iv_fullsurface), View.GONE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_complete), View.GONE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_retry), View.VISIBLE)
        loadVideoCover()
        setViewShowState(findViewById<ProgressBar>(R.id.bottom_progress_bar), View.GONE)
        // The lock button stays visible only in full-screen mode when mNeedLockFull is set.
        setViewShowState(findViewById<ImageView>(R.id.lock_screen), if (mIfCurrentIsFullscreen && mNeedLockFull) {
            View.VISIBLE
        } else {
            View.GONE
        })
        updateStartImage()
        //出现异常需要保持锁屏
        if (mLockCurScreen) {
            lockTouchLogic()
        }
    }

    /**
     * The idle layout: only the top bar, the cover and a spinner, with the completion, VIP and
     * retry layers hidden.
     */
    fun changeUiToNormal() {
        LogHelper.logDebug(this, "changeUiToNormal")
        setViewShowState(findViewById<ConstraintLayout>(R.id.top_bar), View.VISIBLE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.middle_bar), View.GONE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.bottom_bar), View.GONE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_complete), View.GONE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_vip), View.GONE)
        setViewShowState(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
        loadVideoCover()
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_retry), View.GONE)
        updateStartImage()
    }

    /**
     * Shows all bars and then asks the host for the next item. When the permission check on that
     * item returns true, the host is asked at once to play next. Otherwise the VIP layer is hidden
     * and the completion layer starts its countdown.
     */
    protected fun changeUiToCompleteShow() {
        LogHelper.logDebug(this, "changeUiToCompleteShow")
        setViewShowState(findViewById<ConstraintLayout>(R.id.top_bar), View.VISIBLE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.middle_bar), View.VISIBLE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.bottom_bar), View.VISIBLE)
        val nextVideo = event?.getNextVideo()
        var autoPlay = false
        if (nextVideo != null) {
            autoPlay = getVipPositiveAndNoWatchPermission(nextVideo)
        }
        if (autoPlay) {
            event?.toPlayNextVideo()
        } else {
            ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.cl_vip), View.GONE)
            showCompleteLayer()
        }
        setViewShowState(findViewById<ProgressBar>(R.id.loading), View.GONE)
        loadVideoCover()
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_retry), View.GONE)
        // Open speed and resolution dialogs are closed, so they do not cover the completion layer.
        setViewShowState(findViewById<SpeedSwitchView>(R.id.ssv_speed), View.GONE)
        setViewShowState(findViewById<VideoResolutionSwitchView>(R.id.ssv_resolution), View.GONE)
        setViewShowState(findViewById<ProgressBar>(R.id.bottom_progress_bar), View.GONE)
        updateStartImage()
        // A locked screen is unlocked on completion, so the completion buttons can be reached.
        if (mLockCurScreen) {
            lockTouchLogic()
        }
        uiEvent?.onVideoComplete()
    }

    /**
     * 点击播放/暂停按钮
     */
    fun clickStartIcon() {
        // A tap does nothing when no URL exists, for example before any media has been set.
        if (TextUtils.isEmpty(playUrl)) {
            return
        }
        // A tap during the mobile-data pause counts as consent. It clears the pause and restarts
        // either from the last position (after an error) or as a plain play, then shows the
        // "playing" tip.
        if (mPausedInMobileData) {
            mCanPlayWithMobileData = true
            mPausedInMobileData = false
            findViewById<TextView>(R.id.tv_play_mobile).visibility = View.GONE
            if (mCurrentState < 0) {
                playVideoByAction(4, mTemCurPosition)
            } else {
                playVideoByAction(0)
            }
            showPlayTip(false)
        } else {
            // State table: 3 pauses, 4 resumes, 5 restarts from the start (action 6), and an error
            // retries from mTemCurPosition (action 4). Anything else starts plainly.
            when {
                mCurrentState == 3 -> {
                    // Marking the pause as the user's own keeps onResume and the Wi-Fi callback
                    // from resuming it on their own.
                    playerHelper?.setSelfPaused(true)
                    try {
                        onVideoPause()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                mCurrentState == 4 -> playVideoByAction(0)
                mCurrentState == 5 -> playVideoByAction(6)
                mCurrentState < 0 -> playVideoByAction(4, mTemCurPosition)
                else -> playVideoByAction(0)
            }
        }
    }

    /**
     * Hiding the full-screen icon also hides share and collect. Showing it restores those icons
     * only as far as the feature flags allow.
     */
    fun fullScreenIconShow(show: Boolean) {
        findViewById<ImageView>(R.id.iv_fullscreen).visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (show) {
            updateShareIcon()
            updateCollectIcon()
        } else {
            findViewById<ImageView>(R.id.iv_share).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_share3).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_share4).visibility = View.GONE

            findViewById<ImageView>(R.id.iv_collect).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_collect3).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_collect4).visibility = View.GONE
        }
    }

    /**
     * Only the visibility changes here; which image is shown is decided in
     * screenLandscapePortraitMode.
     */
    fun enableWaterMark(enable: Boolean) {
        findViewById<ImageView>(R.id.iv_watermark).visibility = if (enable) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Returns 0 when there is no helper or when the player throws. Callers divide by it only after
     * replacing 0 with 1 or checking for a positive value.
     */
    fun getDuration(): Int {
        try {
            return playerHelper?.duration.orDefault().toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

// ****************************** 亮度、音量改变UI事件 *********************************************

    /**
     * 获取当前音量大小
     */
    fun getAudioVolumn() {
        // Both branches read the maximum and current music volume; the first branch also creates
        // the manager if init could not. A negative reading is stored as 0.
        if (mAudioManager == null) {
            mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            mMaxVolume = mAudioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            mVolume = mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (mVolume < 0) {
                mVolume = 0
            }
        } else {
            mMaxVolume = mAudioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            mVolume = mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (mVolume < 0) {
                mVolume = 0
            }
        }
    }

    /*********--------------------- 计时器延时未完成时触发的事件 重置等 ---------------------*/
    /**
     * 加载取消的控制界面延时收起
     */
    fun cancelDismissControlViewTimer() {
        // Stops auto-hide. Clearing mPostDismiss also stops a dismiss task that is already running
        // from posting itself again.
        mPostDismiss = false
        removeCallbacks(dismissControlTask)
    }

    /**
     * Playing means state 3 only; buffering (701) and preparing do not count.
     */
    fun getPlayingState(): Boolean {
        return mCurrentState == 3
    }

    /**
     * Only logs; the brightness dialog hides itself through its own delayed task.
     */
    fun hideLight(isFinishGestureAction: Boolean) {
        LogHelper.logDebug(this@MxVideoViewV2, "hideLight isFinishGestureAction:==" + isFinishGestureAction)
    }

    fun hideVolumn(isFinishGestureAction: Boolean) {
        LogHelper.logDebug(this@MxVideoViewV2, "hideVolumn isFinishGestureAction:==" + isFinishGestureAction)
    }

    /**
     * release() makes the instance unusable. playerHelper becomes null, so reattaching the same
     * view leaves every player call without effect.
     */
    override fun onDetachedFromWindow() {
        LogHelper.logDebug(this@MxVideoViewV2, "onDetachedFromWindow")
        super.onDetachedFromWindow()
        release()
    }

    /**
     * Permanent loss of audio focus stops only the AntiPrintMiPassView overlay on the main thread;
     * playback is not paused here.
     */
    protected fun onLossAudio() {
        Handler(Looper.getMainLooper()).post {
            findViewById<AntiPrintMiPassView>(R.id.anti_view).stop()
            findViewById<AntiPrintMiPassView>(R.id.anti_view).visibility = View.GONE
        }
    }

    /**
     * A transient loss pauses and saves the position, but the pause is not marked as the user's
     * own.
     */
    protected fun onLossTransientAudio() {
        try {
            onVideoPause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * While playing: with consent, only the "playing" tip is shown; without consent, playback is
     * paused, marked as not self-paused so Wi-Fi can resume it, and the mobile prompt is shown.
     */
    override fun onNetChangeToMobile(fromNoNet: Boolean) {
        LogHelper.logDebug(this@MxVideoViewV2, "onNetChangeToMobile fromNoNet:===" + fromNoNet)
        if (mCurrentState == 3) {
            if (mCanPlayWithMobileData) {
                //直播或者点播未禁止在移动网络播放，则显示移动网络tip
                showPlayTip(false)
            } else {
                mPausedInMobileData = true
                playerHelper?.pause()
                playerHelper?.isSelfPaused = false
                changeUiToMobileDataPause()
            }
        } else if (mCurrentState == 4) {
            // A paused view (state 4) without consent is only marked, so a later tap asks first.
            if (!mCanPlayWithMobileData) {
                mPausedInMobileData = true
                changeUiToMobileDataPause()
            }
        } else {
            // In other states, consent restarts playback (from mTemCurPosition after an error).
            // Without consent, the mobile prompt is shown and nothing is started.
            if (mCanPlayWithMobileData) {
                if (mCurrentState < 0) {
                    playVideoByAction(4, mTemCurPosition)
                } else {
                    playVideoByAction(0)
                }
            } else {
                playerHelper?.isSelfPaused = false
                mPausedInMobileData = true
                changeUiToMobileDataPause()
            }
        }
    }

    /**
     * 注意需要将mPausedInMobileData置为false
     */
    override fun onNetChangeToWifi(fromNoNet: Boolean) {
        LogHelper.logDebug(this@MxVideoViewV2, "onNetChangeToWifi fromNoNet:===" + fromNoNet + "====self paused:===" + playerHelper?.isSelfPaused)
        // The mobile-data hold is cleared first, so the playVideoByAction calls below are not
        // refused.
        mPausedInMobileData = false
        // A view already playing is left alone. Otherwise playback resumes unless the user paused
        // it; a user pause only refreshes the paused UI without a tip.
        if (mCurrentState != 3) {
            if (playerHelper != null && !playerHelper!!.isSelfPaused) {
                if (mCurrentState < 0) {
                    playVideoByAction(4, mTemCurPosition)
                } else {
                    playVideoByAction(0)
                }
            } else {
                changeUiToPauseShow(false)
            }
        }
    }

    override fun onNetDisconnected() {
        LogHelper.logDebug(this@MxVideoViewV2, "onNetDisconnected")
    }

    /**
     * lifecycle = true marks a background pause, so a source that starts playing later is paused
     * right away (see mUpperPaused). selfPause is recorded on the helper only when something was
     * actually playing.
     */
    fun onPause(selfPause: Boolean = false, lifecycle: Boolean = true) {
        LogHelper.logDebug(this@MxVideoViewV2, "onPause selfPause:==" + selfPause + "==lifecycle:==" + lifecycle)
        if (lifecycle) {
            mUpperPaused = true
        }

        findViewById<AntiPrintMiPassView>(R.id.anti_view).stop()
        findViewById<AntiPrintMiPassView>(R.id.anti_view).visibility = View.GONE
        playerHelper?.let { helper ->
            if (mCurrentState == 3) {
                helper.pause()
                helper.isSelfPaused = selfPause
            }
        }
    }

    /**
     * Only the listed codes are handled; any other code from the helper is ignored. mHadPlay is
     * true for any positive state, including preparing (1), so seeking is allowed before the first
     * frame.
     */
    override fun onPlayerStateChanged(state: Int) {
        LogHelper.logDebug(this@MxVideoViewV2, "onPlayerStateChanged state:===" + state)
        when (state) {
            -10000, -1, 0, 1, 2, 3, 4, 5, 701 -> {
                mHadPlay = state > 0
                setStateAndUi(state)
                vodPlayerView?.onPlayerStateChanged(state)
                event?.onPlayerStateChanged(state)
            }

        }

    }

    /**
     * Only user drags are handled. The percentage becomes milliseconds, the dialog and labels
     * update, and a seek is scheduled. Example: progress 40 with a duration of 200000 gives curPos
     * 80000.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            seekProgress = progress
            val mMaxProgress: Int = getDuration()
            if (mMaxProgress <= 0) {
                LogHelper.logDebug(this@MxVideoViewV2, "maxProgress is 0 , return")
                return
            }
            val curPos = (progress * 0.01f * mMaxProgress).toInt()
            LogHelper.logDebug(this@MxVideoViewV2, "onProgressChanged progress ====  $progress" + "  mMaxProgress ===  $mMaxProgress   curPos ===  $curPos")
            // isForward compares the target with the live position, so the dialog can show the
            // direction.
            updateProgress(curPos, mMaxProgress, curPos > currentPositionWhenPlaying)
            // Schedules slideSeekTask 500 ms after the last move and stops the progress timer, so
            // the bar is not redrawn under the drag.
            updateLocalTimeAndTwTimeOffset(curPos)
        }
    }

    /**
     * Forwarded unchanged to the optional second listener.
     */
    override fun onPusherStateChanged(state: Int) {
        vodPlayerView?.onPusherStateChanged(state)
    }

    /**
     * Reattaches the surface and restarts the overlay. Playback resumes only when the user did not
     * pause it and the view is in state 4 with a model and a URL.
     */
    fun onResume(lifecycle: Boolean = true) {
        LogHelper.logDebug(this@MxVideoViewV2, "onResume==lifecycle:==" + lifecycle +
            ", playModel=" + (playModel != null) +
            ", playUrl.isNullOrBlank=" + (playUrl?.isNullOrBlank() ?: true) +
            ", mCurrentState=" + mCurrentState)
        if (lifecycle) {
            mUpperPaused = false
        }
        // 重新绑定RenderView
        rebindRenderMediaView()
        // The overlay stopped in onPause is shown and started again.
        findViewById<AntiPrintMiPassView>(R.id.anti_view).visibility = View.VISIBLE
        findViewById<AntiPrintMiPassView>(R.id.anti_view).start()
        if (playerHelper != null && !playerHelper!!.isSelfPaused) {
            // The position saved at pause is discarded, so currentPositionWhenPlaying now reports
            // only what the player gives.
            mCurrentPosition = 0
            // 只有在状态为4且有有效的播放地址时才恢复播放
            if (mCurrentState == 4 && playModel != null && !playUrl.isNullOrBlank()) {
                LogHelper.logDebug(this, "onResume: resuming playback with valid playModel and playUrl")
                playVideoByAction(0)
            } else {
                LogHelper.logDebug(this, "onResume: NOT resuming playback - playModel=" + (playModel != null) + 
                    ", playUrl.isNullOrBlank=" + (playUrl?.isNullOrBlank() ?: true) + 
                    ", mCurrentState=" + mCurrentState)
            }
        }
    }

    /**
     * Stops auto-hide for as long as the finger is on the bar.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        mHadSeekTouch = true
        cancelDismissControlViewTimer()
    }

    /**
     * Converts the final bar percentage to milliseconds and seeks with action 2. Example: 25 with
     * a duration of 240000 gives 60000. slideSeekTask, already queued by onProgressChanged, seeks
     * again only if the player time is still more than 500 ms away from the target.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (mHadPlay) {
            try {
                val seekTo = seekBar.progress * getDuration() / 100
                endProgress = seekTo
                mTemCurPosition = seekTo
                if (mCurrentState != 4 && mHadPlaying) {
                    if (mPausedInMobileData) {
                        mCanPlayWithMobileData = true
                    }
                    playVideoByAction(2, seekTo)
                } else {
                    // When nothing has played yet or the player is in state 4, the seek waits 150
                    // ms, and mHadPlaying is set afterwards so later seeks run at once.
                    postDelayed({
                        if (mPausedInMobileData) {
                            mCanPlayWithMobileData = true
                        }
                        playVideoByAction(2, seekTo)
                        mHadPlaying = true
                    }, 150)
                }
            } catch (e: Exception) {
                LogHelper.logError(this@MxVideoViewV2, e)
            }

        }
        // The flag is cleared and auto-hide restarts whether or not a seek was issued.
        this.mHadSeekTouch = false
        startDismissControlViewTimer()
    }

    /**
     * The buffer percentage goes straight to both bars' secondary progress, without the above-94
     * rounding that setProgressAndTime applies.
     */
    override fun onVideoBufferingUpdate(percent: Int) {
        LogHelper.logDebug(this@MxVideoViewV2, "onVideoBufferingUpdate percent:===" + percent)
        setSecondaryProgress(percent)
        vodPlayerView?.onVideoBufferingUpdate(percent)

    }

    /**
     * Each new size recomputes the surface fit before the event is forwarded.
     */
    override fun onVideoSizeChanged(width: Int, height: Int) {
        LogHelper.logDebug(this@MxVideoViewV2, "onVideoSizeChanged width:===" + width + "===height:==" + height)
        mVideoWidth = width
        mVideoHeight = height
        videoAspectSetting()
        vodPlayerView?.onVideoSizeChanged(width, height)
    }

    /**播放视频*/
    fun playVideo(v: AspectMedia?) {
        // Entry point for new media and for switching resolution. A null model shows the error UI.
        // A model that fails the VIP check has its URL sources cleared and shows the VIP layer. A
        // new model picks a resolution and a URL, while the same model only reloads when its URL
        // changed. It ends by filling in the next-item labels of the completion layer.
        LogHelper.logDebug(this, "MxVideoViewV2.playVideo: START - v=${v?.name}, v.isNull=${v == null}, v.vfs=${v?.vfs?.size}, mResolutionType=$mResolutionType")
        var curUrl = ""
        if (v == null) {
            LogHelper.logDebug(this, "MxVideoViewV2.playVideo: ERROR - AspectMedia is null, cannot play video")
            changeUiToError()
            return
        }

        LogHelper.logDebugWithTag("aaa", "v.vipPositiveAndNoWatchPermission == ${v.vipPositiveAndNoWatchPermission}")
        LogHelper.logDebug(this, "MxVideoViewV2.playVideo: v.content=${v.content?.take(50) ?: "null"}, v.vfs=${v.vfs?.size}, mResolutionType=$mResolutionType")
        LogHelper.logDebug(this, "MxVideoViewV2.playVideo: v.vfs details: ${v.vfs?.mapIndexed { index, item -> "vfs[$index]: t=${item.t}, u=${item.u?.take(30) ?: "null"}" }}")
        changeUiToPreparingShow()
        if (v.vipPositiveAndNoWatchPermission) {
            // The passed media object itself is changed: vfs and content are set to null, so no
            // playable URL remains for this instance.
            v.vfs = null
            v.content = null
            ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.cl_vip), View.VISIBLE)
            (context as? Activity)?.let {
                BarUtils.setStatusBarVisibility(it, true)
            }
        } else {
            ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.cl_vip), View.GONE)
        }
        // The != comparison uses equals, so an equal copy of the current media goes to the
        // same-model branch.
        if (playModel != v) {
            val pre = playUrl
            playModel = v
            val video1080p = v.resolution1080 != null
            val video720p = v.resolution720 != null
            val video360p = v.resolution360 != null
            // 分辨率类型：3=1080P，2=720P，1=360P，0=无
            if (mResolutionType <= 0) {
                // 默认取质量最高的
                mResolutionType = when {
                    video1080p -> 3
                    video720p -> 2
                    video360p -> 1
                    else -> 0
                }
                LogHelper.logDebug(this, "MxVideoViewV2.playVideo: Auto-selected resolution type=$mResolutionType (has1080=$video1080p, has720=$video720p, has360=$video360p)")
            } else {
                // A stored tier that the new media lacks falls back to the best tier it does have.
                // Example: tier 3 on media with only 720 and 360 becomes 2; media with no streams
                // becomes 0.
                val needReset = when (mResolutionType) {
                    3 -> !video1080p
                    2 -> !video720p
                    1 -> !video360p
                    else -> true
                }
                if (needReset) {
                    mResolutionType = when {
                        video1080p -> 3
                        video720p -> 2
                        video360p -> 1
                        else -> 0
                    }
                    LogHelper.logDebug(this, "MxVideoViewV2.playVideo: Requested resolution not available, fallback to type=$mResolutionType")
                }
            }

            // The resolution dialog is reset to the chosen tier and the new media before any URL
            // is read.
            findViewById<VideoResolutionSwitchView>(R.id.ssv_resolution).resetResolution(
                type = mResolutionType, play = v
            )

            // preUrl now holds the new media's URL for the chosen tier; pre still holds the old
            // one.
            preUrl = playUrl
            val fetchedUrl = v.fetchPlayUrl(mResolutionType)
            val fetchedValidUrl = v.getFetchValidPlayUrl()
            LogHelper.logDebug(this, "MxVideoViewV2.playVideo: pre url=${pre?.take(50)}, cur url=${preUrl?.take(50)}")
            LogHelper.logDebug(this, "MxVideoViewV2.playVideo: playUrl isBlank=${preUrl.isNullOrBlank()}, isEmpty=${preUrl.isNullOrEmpty()}, mResolutionType=$mResolutionType")
            LogHelper.logDebug(this, "MxVideoViewV2.playVideo: fetchPlayUrl result=${fetchedUrl?.take(100) ?: "null"}, fetchValidPlayUrl=${fetchedValidUrl?.take(100) ?: "null"}")

            // 如果 playUrl 为空，但 fetchValidPlayUrl 有值，使用 fetchValidPlayUrl
            if (preUrl.isNullOrBlank() && !fetchedValidUrl.isNullOrBlank()) {
                LogHelper.logDebug(this, "MxVideoViewV2.playVideo: playUrl is blank but fetchValidPlayUrl is available, using it as fallback")
                curUrl = fetchedValidUrl
                LogHelper.logDebug(this, "MxVideoViewV2.playVideo: Using fetchValidPlayUrl as playUrl: ${curUrl.take(100)}")
                // Action 0 for the first source, 8 when replacing one. This path returns before
                // the next-item labels below are updated.
                setVideoPath(pre, curUrl, v.fetchKeys(mResolutionType), 0, if (pre.isNullOrBlank()) 0 else 8)
                loadVideoCover()
                findViewById<TextView>(R.id.tv_title).text = v.display_name ?: v.name.orEmpty()
                return
            }

            // When the URL changes, the old URL's watch position is saved to history before the
            // switch, the mobile tip may show again, and the audio or video layout is chosen for
            // the new URL.
            if (pre != preUrl || pre.isNullOrBlank()) {
                ProgramLiveManager.INSTANCE.synchroHistory(pre, currentPositionWhenPlaying)
                mShowedMobileTip = false
                mediaUITypeCompat()
                setVideoPath(pre, preUrl.orEmpty(), getPlayKeys(), 0, if (pre.isNullOrBlank()) 0 else 8)
            }
            loadVideoCover()

            val curTitle = v.display_name ?: v.name
            findViewById<TextView>(R.id.tv_title).text = curTitle.orEmpty()
        } else {
            // Same media: a blank URL shows the error UI. A different URL (a new tier) restarts at
            // the current position with action 7, and an unchanged URL leaves the player alone.
            val curUrl = playUrl
            if (curUrl.isNullOrBlank()) {
                changeUiToError()
            } else {
                val pre = preUrl
                preUrl = playUrl
                LogHelper.logDebug(this, "playVideo 相同model 不同分辨率 mResolutionType:====$mResolutionType ==preUrl:===$preUrl===curUrl:==$curUrl")
                if (pre != curUrl) {
                    mShowedMobileTip = false
                    mediaUITypeCompat()
                    setVideoPath(
                        pre,
                        curUrl,
                        getPlayKeys(),
                        currentPositionWhenPlaying,
                        7
                    )
                }
            }
        }
        // Auto-play next is offered only when the host's next item has a valid URL. Otherwise the
        // completion layer shows the current title and a replay button.
        val supportAutoPlayNext = !event?.getNextVideo()?.getFetchValidPlayUrl().isNullOrBlank()
        var title = v.display_name ?: v.name.orEmpty()
        if (!supportAutoPlayNext) {
            findViewById<TextView>(R.id.tv_next_play).text =
                if(mSupportPlayList && mShowPlayList) StringUtils.getString(R.string.video_title_in_list, title) else title
            ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_auto_play), View.GONE)
            findViewById<TextView>(R.id.tv_play_now).setText(R.string.video_replay)
        } else {
            // The label starts the countdown text at 3, to match the 3-step countdown started in
            // showCompleteLayer.
            if (event?.getNextVideo() != null) {
                title = event?.getNextVideo()?.display_name ?: event?.getNextVideo()?.name.orEmpty()
                ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_auto_play), View.VISIBLE)
                findViewById<TextView>(R.id.tv_play_now).setText(R.string.video_play_now)
                findViewById<TextView>(R.id.tv_next_play).text = StringUtils.getString(R.string.video_next_play, title)
                findViewById<TextView>(R.id.tv_auto_play).text =
                    StringUtils.getString(R.string.video_auto_play_countdown, 3)
            }
        }
    }

    /**播放视频 */
    fun playVideoByAction(action: Int, param: Int = 0) {
        // Issues one player command. It is refused while held for mobile data without consent, and
        // returns without effect when neither the current nor the valid URL exists. param is a
        // position in milliseconds for the seeking actions.
        LogHelper.logDebug(this, "playVideoByAction action:====$action ====param:====$param===playUrl:===$playUrl")
        if (mPausedInMobileData && !mCanPlayWithMobileData) {
            changeUiToMobileDataPause()
            return
        }
        if (playUrl.isNullOrBlank() && playModel?.getFetchValidPlayUrl().isNullOrBlank()) return
        playAction = action
        when (action) {
            // 0 and 8 continue the current source, seeking first when param is positive.
            0, 8 -> {
                if (param > 0) playerHelper?.seekTo(param)
                playerHelper?.play()
            }
            // 2 is a user seek: it clears the user-paused mark, so the seek also resumes playback.
            2 -> {
                playerHelper?.apply {
                    setSelfPaused(false)
                    seekTo(param)
                    play()
                }
            }
            // 6 restarts from the start. The reset drops the old session, so the stored speed is
            // reapplied before play, and progress is forced to redraw from 0.
            6 -> {
                playerHelper?.apply {
                    reset()
                    //修改点播状态
                    if (getSpeed() != mPlayerSpeed) {
                        setSpeed(mPlayerSpeed)
                    }
                    play()
                    LogHelper.logDebug(this@MxVideoViewV2,"playVideoByAction restart cur:===${getCurrentTime()}")
                    setTextAndProgress(forceChange = true)
                    ToastUtils.showNormalById(R.string.video_restart)
                }
            }
            // 7 resets and resumes at param; the same-model resolution switch uses it to continue
            // at the same spot on the new URL.
            7 -> {
                playerHelper?.apply {
                    reset()
                    if (param > 0) seekTo(param)
                    play()
                }
            }
            // 1 and 5 seek and play like 0, but also show a toast naming the resume kind.
            1 -> {
                playerHelper?.apply {
                    seekTo(param)
                    play()
                    ToastUtils.showNormalById(R.string.video_seek_last_position)
                }
            }
            5 -> {
                playerHelper?.apply {
                    seekTo(param)
                    play()
                    ToastUtils.showNormalById(R.string.video_seek_continue)
                }
            }
            // 4 is the recovery path used by retry and network callbacks: reset, reapply speed,
            // then resume from param when it is positive.
            4 -> {
                playerHelper?.apply {
                    reset()
                    //修改点播状态
                    if (getSpeed() != mPlayerSpeed) {
                        setSpeed(mPlayerSpeed)
                    }
                    if (param > 0) seekTo(param)
                    play()
                }
            }
            else -> {
                // Any other code resets and plays from the start with the stored speed, without
                // the toast or the progress redraw of action 6.
                playerHelper?.reset()
                //修改点播状态
                if (playerHelper?.getSpeed() != mPlayerSpeed) {
                    playerHelper?.setSpeed(mPlayerSpeed)
                }
                playerHelper?.play()
            }
        }
        // Recorded after the command, so state 2 can draw the starting progress from it.
        this.mSeekPos = param
    }

    /**
     * Tear-down in a fixed order: stop network callbacks and timers, detach the render surface,
     * drop the listeners, then destroy the helper. An exception from onDestroy is caught, so the
     * helper is still dropped.
     */
    fun release() {
        LogHelper.logDebug(this, "release")
        NetworkMonitor.removeWatcher(this)
        autoPlayTimer?.dispose()
        autoPlayTimer = null
        mCompositeDisposable.clear()
        cancelProgressTimer()
        cancelDismissControlViewTimer()
        releaseRenderMediaView()
        event = null
        uiEvent = null
        try {
            playerHelper?.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        playerHelper = null
    }

    protected fun releaseVideos() {
        playerHelper?.release()
    }

    /**
     * Replays the current model through playVideo. This re-runs the VIP check, but the player gets
     * a new path only when the URL differs from preUrl.
     */
    fun replay() {
        playModel?.let { playVideo(it) }
    }

    /**
     * Maps a state to its layout and auto-hide timer. Playing (3) and preparing (1) start
     * auto-hide. Pause, completion and idle cancel it, so the controls stay up.
     */
    protected fun resolveUIState(state: Int) {
        when (state) {
            3 -> {
                changeUiToPlayingShow()
                startDismissControlViewTimer()
            }

            4 -> {
                val showPauseTip = !mPausedInMobileData && !playUrl.isNullOrBlank()
                changeUiToPauseShow(showPauseTip)
                cancelDismissControlViewTimer()
            }

            1 -> {
                changeUiToPreparingShow()
                startDismissControlViewTimer()
            }

            701 -> changeUiToPlayingBufferingShow()
            5 -> {
                changeUiToCompleteShow()
                cancelDismissControlViewTimer()
            }

            0 -> {
                changeUiToNormal()
                cancelDismissControlViewTimer()
            }

            -1 -> changeUiToError()

            -10000 -> changeUiToPreparingShow()
        }
    }
    /**
     * The speed is stored and applied to the helper, so restarts (actions 4, 6 and the default)
     * can reapply it. The label drops trailing zeros, so 1.50 shows as "1.5X" and 2.0 as "2X".
     */
    fun setSpeed(speed: Float) {
        mPlayerSpeed = speed
        playerHelper?.setSpeed(speed)
        if (speed == 1f) {
            findViewById<TextView>(R.id.tv_speed).setText(R.string.video_speed_normal)
            ToastUtils.showNormalById(R.string.video_speed_reset)
        } else {
            findViewById<TextView>(R.id.tv_speed).text = BigDecimal(speed.toString()).stripTrailingZeros().toPlainString() + "X"
            ToastUtils.showNormal(StringUtils.getString(R.string.video_speed_set, speed.toString()))
        }
    }

    //屏幕旋转横竖屏
    fun screenLandscapePortraitMode(init: Boolean = false) {
        // Lays out for the current orientation. With the small-window feature enabled, portrait
        // gives a trimmed inline layout. Every other case is treated as full screen with all
        // controls. Margins and the surface fit are then adjusted, and the controller is shown
        // unless this is the first call from init.
        var landscape = context.getResources().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        mScreenLandscape = landscape
        LogHelper.logDebug(this, "updateScreenLandscapePortraitMode landscape:===" + landscape + "===mSupportLiteWindow：===" + mSupportLiteWindow)
        // The set is cloned from the layout after the visibility changes below and applied right
        // away, so applyTo keeps those changes.
        var constraintSet = ConstraintSet()
        // The small window hides back, speed, lock, study progress, playlist, resolution and
        // privilege controls and offers only the full-screen icon. It also switches to the small
        // watermark and a smaller tv4 text.
        if (mSupportLiteWindow && !landscape) {
            mIfCurrentIsFullscreen = false
            findViewById<ImageView>(R.id.iv_back2).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_title).visibility = if (mLiteWindowShowTitle) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_play_list).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_back3).visibility = View.GONE
            findViewById<TextView>(R.id.tv_speed).visibility = View.GONE
            findViewById<ImageView>(R.id.lock_screen).visibility = View.GONE
            findViewById<CircleProgress>(R.id.cp_progress).visibility = View.GONE
            findViewById<ProgressBar>(R.id.bottom_progress_bar).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_fullscreen).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_fullsurface).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.middle_bar).visibility = View.GONE
            ViewUtils.setViewVisibility(findViewById<SpeedSwitchView>(R.id.ssv_speed), View.GONE)
            ViewUtils.setViewVisibility(findViewById<VideoResolutionSwitchView>(R.id.ssv_resolution), View.GONE)
            ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_resolution), View.GONE)
            ViewUtils.setViewVisibility(findViewById<Group>(R.id.privilege_group), View.GONE)
            findViewById<ImageView>(R.id.iv_watermark).setImageResource(mLiteWaterMarkRes)
            findViewById<TextView>(R.id.tv4).textSize = 18f
        } else {
            mIfCurrentIsFullscreen = true
            // The back button is visible only in landscape, so portrait full screen without a
            // small window keeps its place without showing it.
            findViewById<ImageView>(R.id.iv_back2).visibility = if (landscape) View.VISIBLE else View.INVISIBLE
            findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_back3).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.lock_screen).visibility = View.VISIBLE
            updateStudyProgressIcon()
            updatePlayListView()
            findViewById<TextView>(R.id.tv_speed).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_fullscreen).visibility = View.GONE
            LogHelper.logDebug(this, "screenLandscapePortraitMode top_bar visi===" + findViewById<ConstraintLayout>(R.id.top_bar).visibility)
            // The middle bar copies the top bar's visibility, so the controller does not come back
            // half shown after rotation.
            findViewById<ConstraintLayout>(R.id.middle_bar).visibility = findViewById<ConstraintLayout>(R.id.top_bar).visibility
            ViewUtils.setViewVisibility(findViewById<Group>(R.id.privilege_group), View.VISIBLE)
            updateResolutionStatus()
            findViewById<ImageView>(R.id.iv_watermark).setImageResource(mWaterMarkRes)
            findViewById<TextView>(R.id.tv4).textSize = 24f
        }
        // Cloning just before applying keeps the visibility edits above for every view the set
        // tracks.
        constraintSet.clone(this)
        constraintSet.applyTo(this)
        // Full-screen mode uses margins of 40 dp and 20 dp; the small window uses 30 dp and 15 dp,
        // for the watermark and the next-item labels.
        if (mIfCurrentIsFullscreen) {
            var layoutParams = findViewById<ImageView>(R.id.iv_watermark).getLayoutParams()
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = SizeUtils.dp2px(40f)
                layoutParams.rightMargin = SizeUtils.dp2px(40f)
                findViewById<ImageView>(R.id.iv_watermark).requestLayout()
            }
            layoutParams = findViewById<TextView>(R.id.tv_auto_play).getLayoutParams()
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.bottomMargin = SizeUtils.dp2px(20f)
                findViewById<TextView>(R.id.tv_auto_play).requestLayout()
            }
            layoutParams = findViewById<TextView>(R.id.tv_next_play).getLayoutParams()
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.bottomMargin = SizeUtils.dp2px(20f)
                findViewById<TextView>(R.id.tv_next_play).requestLayout()
            }
        } else {
            var layoutParams = findViewById<ImageView>(R.id.iv_watermark).getLayoutParams()
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = SizeUtils.dp2px(30f)
                layoutParams.rightMargin = SizeUtils.dp2px(30f)
                findViewById<ImageView>(R.id.iv_watermark).requestLayout()
            }
            layoutParams = findViewById<TextView>(R.id.tv_auto_play).getLayoutParams()
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.bottomMargin = SizeUtils.dp2px(15f)
                findViewById<TextView>(R.id.tv_auto_play).requestLayout()
            }
            layoutParams = findViewById<TextView>(R.id.tv_next_play).getLayoutParams()
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.bottomMargin = SizeUtils.dp2px(15f)
                findViewById<TextView>(R.id.tv_next_play).requestLayout()
            }
        }
        // The surface fit depends on mIfCurrentIsFullscreen, so it is recomputed after the mode is
        // set above.
        videoAspectSetting()
        if (!init && mIfCurrentIsFullscreen && mCurrentState > 0) {
            showOrHideControllerUi(true)
        }
    }

    /**
     * Writes the same buffer value to the seek bar and the thin bottom bar, skipping either one if
     * it is missing.
     */
    protected fun setSecondaryProgress(secProgress: Int) {
        findViewById<AppCompatSeekBar>(R.id.progress_bar)?.secondaryProgress = secProgress
        findViewById<ProgressBar>(R.id.bottom_progress_bar)?.secondaryProgress = secProgress
    }

    /**
     * The central state handler. It stores the state, updates flags and timers, then renders the
     * layout. mCurrentState is already updated when resolveUIState runs.
     */
    protected fun setStateAndUi(state: Int) {
        LogHelper.logDebug(this, "setStateAndUi state:====" + state)
        mCurrentState = state
        if (state == 0 || state < 0) {
            mHadPrepared = false
        }
        when (state) {
            3 -> {
                // Reaching state 3 clears any pending seek, the mobile-data hold and the
                // user-paused mark, and starts the repeating progress timer.
                mHadPlaying = true
                mSeekPos = 0
                playAction = -1
                mPausedInMobileData = false
                playerHelper?.setSelfPaused(false)
                startProgressTimer()

                // If the host went to the background while the source was preparing, playback
                // pauses as soon as it starts.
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
                // Only buffering that happens after playback started (playAction reset to -1) is
                // reported to the host, as 11.
                if (playAction == -1) {
                    event?.onPlayerStateChanged(11)
                }
            }
            2 -> {
                val dura = getDuration()
                // Draws the starting point of a prepared source from the pending seek. Example:
                // mSeekPos 30000 with a duration of 120000 gives 25. A duration of 0 divides by 1
                // instead.
                val pro: Int = mSeekPos * 100 / if (dura != 0) dura else 1
                LogHelper.logDebug(this, "setStateAndUi STATE_PREPARED:===mSeekPos:===" + mSeekPos
                        + "====duration:==" + dura)
                setProgressAndTime(pro, findViewById<AppCompatSeekBar>(R.id.progress_bar).secondaryProgress, mSeekPos, dura, true)
            }
            5 -> {
                cancelProgressTimer()
                // Completion fills both bars and copies the duration text into the elapsed label.
                // It also clears the saved positions, so a replay starts from 0.
                findViewById<AppCompatSeekBar>(R.id.progress_bar).progress = 100
                findViewById<ProgressBar>(R.id.bottom_progress_bar).progress = 100

                findViewById<TextView>(R.id.tv_playtime).text = findViewById<TextView>(R.id.tv_duration).text

                mCurrentPosition = 0
                mSeekPos = 0

                mShowedMobileTip = false
            }
            -1 -> {
                cancelProgressTimer()
            }
            0 -> {
                // Idle gives up audio focus through the same listener object this view created.
                mAudioManager?.abandonAudioFocus(onAudioFocusChangeListener)
            }
            1 -> {
                resetProgressAndTime()
            }
            4 -> {
                // Paused: one progress run draws the paused position without repeating.
                startProgressTimer(true)
            }
            -10000 -> {
                // State -10000 triggers an immediate recovery from the last drawn position.
                playVideoByAction(4, mTemCurPosition)
            }
        }
        resolveUIState(state)
    }

    fun hideProgress() {
    }

    fun setUiEvent(uiEvent: UIEvent?) {
        this.uiEvent = uiEvent
    }

    fun setEvent(event: Event?) {
        this.event = event
    }

    fun setVodPlayerView(vodPlayerView: VodPlayerView?){
        this.vodPlayerView = vodPlayerView
    }

    /**
     * Computes the percentage from the live position. Example: 30000 of 120000 ms gives 25. A
     * duration of 0 divides by 1, which then gives a large percentage rather than an exception.
     */
    protected fun setTextAndProgress(secProgress: Int = findViewById<AppCompatSeekBar>(R.id.progress_bar).secondaryProgress, forceChange: Boolean = false) {
        val position = currentPositionWhenPlaying
        val duration = getDuration()
        val progress = position * 100 / if (duration == 0) 1 else duration
        setProgressAndTime(progress, secProgress, position, duration, forceChange)
    }

    /**
     * Starts a 3-step countdown when the auto-play label is visible. Each tick updates the label,
     * and the end asks the host to play next. The completion layer is then shown and the status
     * bar is restored.
     */
    protected fun showCompleteLayer() {
        autoPlayTimer?.dispose()
        if (findViewById<TextView>(R.id.tv_auto_play).visibility == View.VISIBLE) {
            autoPlayTimer = startCountdown(3, {
                LogHelper.logDebug(this, "showCompleteLayer onStart!")
            }, {
                LogHelper.logDebug(this, "showCompleteLayer onComplete!")
                event?.toPlayNextVideo()
            }, { time ->
                LogHelper.logDebug(this, "showCompleteLayer goingon timeL===" + time)
                findViewById<TextView>(R.id.tv_auto_play).text = StringUtils.getString(R.string.video_auto_play_countdown, time)
            })
        }
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_complete), View.VISIBLE)
        val activity = context as? Activity
        if (activity != null) {
            BarUtils.setStatusBarVisibility(activity, true)
        }
    }

    /**
     * Ignored while the retry layer is visible. When locked in full-screen mode it toggles on the
     * middle bar; otherwise it toggles on the top bar.
     */
    fun toggleControlPanel() {
        if (isRetryViewVisible()) {
            return
        }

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
        // Cancelling first means at most one dismiss task is pending. The flag then makes that
        // task repeat until cancelled.
        cancelDismissControlViewTimer()
        mPostDismiss = true
        postDelayControlTask()
    }

    /**
     * Always restarts from a clean timer. pause = true gives the single delayed run described at
     * progressTask.
     */
    protected fun startProgressTimer(pause: Boolean = false) {
        cancelProgressTimer()
        if (!pause) {
            mPostProgress = true
        }
        postProgressTaskDelayed()
    }

    /**
     * Changes the runtime playlist switch and rewrites the completion title. Inside a playlist,
     * the title is wrapped in the video_title_in_list string.
     */
    fun showPlayList(show: Boolean) {
        mShowPlayList = show
        updatePlayListView()

        val name = playModel?.run { display_name ?: name ?: "" } ?: ""
        findViewById<TextView>(R.id.tv_next_play).text =
                if(mSupportPlayList && mShowPlayList) StringUtils.getString(R.string.video_title_in_list, name) else name
    }

    /**
     * Only iv_collect's isSelected is stored, and that is what the collect click reads to choose
     * the next action. The two other icons just mirror its image.
     */
    fun updateCollectIconStatus(collected: Boolean) {
        findViewById<ImageView>(R.id.iv_collect).isSelected = collected
        findViewById<ImageView>(R.id.iv_collect).setImageResource(if (collected) 2131231174 else 2131231172)
        findViewById<ImageView>(R.id.iv_collect3).setImageResource(if (collected) 2131231174 else 2131231172)
        findViewById<ImageView>(R.id.iv_collect4).setImageResource(if (collected) 2131231174 else 2131231172)
    }

    /**
     * Shows the brightness dialog as a percentage and restarts its 500 ms fade countdown. Example:
     * 128 of 255 gives 50. A maxLight of 0 skips the update.
     */
    fun updateLight(curLight: Int, maxLight: Int) {
        LogHelper.logDebug(this, "updateLight curLight:==" + curLight + " ===maxLight:==" + maxLight)
        if (maxLight > 0 && !brightnessDialogDismissing) {
            ViewUtils.setViewVisibility(findViewById<LinearLayout>(R.id.brightness_dialog), View.VISIBLE)
            val percent = curLight * 100 / maxLight
            findViewById<ProgressBar>(R.id.brightness_progressbar).progress = percent
            findViewById<LinearLayout>(R.id.brightness_dialog).removeCallbacks(brightnessDragDismissTask)
            findViewById<LinearLayout>(R.id.brightness_dialog).postDelayed(brightnessDragDismissTask, 500L)
        }
    }

    /**
     * Keeps only the newest drag target. Each call replaces the queued seek, so it runs 500 ms
     * after the last move.
     */
    fun updateLocalTimeAndTwTimeOffset(progress: Int) {
        LogHelper.logDebug(this, "updateLocalTimeAndTwTimeOffset progress:==" + progress)
        slideProgress = progress
        cancelProgressTimer()
        findViewById<ConstraintLayout>(R.id.progress_dialog).removeCallbacks(slideSeekTask)
        findViewById<ConstraintLayout>(R.id.progress_dialog).postDelayed(slideSeekTask, 500L)
    }

    /**
     * Shows the drag dialog with the target time and percentage, then forces the main bar to
     * match. Example: 45000 of 180000 ms gives 25. Negative targets and an unknown duration are
     * ignored.
     */
    fun updateProgress(curProgress: Int, maxProgress: Int, isForward: Boolean) {
        LogHelper.logDebug(this, "updateProgress curProgress:===" + curProgress + "==maxProgress:==" + maxProgress
                + "====isForward:==" + isForward)
        if (maxProgress > 0 && curProgress >= 0 && !progressDialogDismissing) {
            ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.progress_dialog), View.VISIBLE)
            val time = formatClock(curProgress, false)
            findViewById<TextView>(R.id.tv_playtime).text = time
            findViewById<TextView>(R.id.tv_current).text = time
            val percent = curProgress * 100 / maxProgress
            findViewById<ProgressBar>(R.id.duration_progressbar).progress = percent
            setProgressAndTime(percent, findViewById<AppCompatSeekBar>(R.id.progress_bar).secondaryProgress,
                    curProgress, maxProgress, true)
        }
    }

    /**
     * Stores the purchase data and replays, so the VIP check in playVideo is re-run with the new
     * prices.
     */
    fun updatePurchaseState(isPurchased: Boolean, originPrice: Int, salePrice: Int) {
        this.isPurchased = isPurchased
        this.salePrice = salePrice
        this.originPrice = originPrice
        LogHelper.logWithTag("aaa", "准备播放，isPurchased == " + isPurchased + "  salePrice == " + salePrice
                + "  originPrice == " + originPrice)
        replay()
    }

    fun updateStudyProgress(p: Int) {
        findViewById<CircleProgress>(R.id.cp_progress).setProgress(p)
    }

    /**
     * Updates the volume percentage and mute icon, and restarts the 500 ms fade. Example: 7 of 15
     * gives 46, since integer division rounds down. The dialog is made visible only for
     * touch-driven changes.
     */
    fun updateVolumn(curVolumn: Int, maxVolumn: Int, touch: Boolean) {
        if (maxVolumn > 0 && !volumeDialogDismissing) {
            if (touch) {
                ViewUtils.setViewVisibility(findViewById<LinearLayout>(R.id.volume_dialog), View.VISIBLE)
            }
            val percent = curVolumn * 100 / maxVolumn
            findViewById<ProgressBar>(R.id.volume_progressbar).progress = percent
            if (curVolumn == 0) {
                findViewById<ImageView>(R.id.iv_volume_flag).setImageResource(2131231749)
            } else {
                findViewById<ImageView>(R.id.iv_volume_flag).setImageResource(2131231747)
            }
            findViewById<LinearLayout>(R.id.volume_dialog).removeCallbacks(volumeDragDismissTask)
            findViewById<LinearLayout>(R.id.volume_dialog).postDelayed(volumeDragDismissTask, 500L)
        }
    }

    /**
     * Draws a target time as progress and restarts auto-hide without seeking. Example: 60000 of
     * 240000 ms gives 25; a duration of 0 divides by 1.
     */
    fun videoTargetProgress(time: Int) {
        val duration = getDuration()
        val percent = time * 100 / if (duration == 0) 1 else duration
        LogHelper.logDebug(this, "videoTargetProgress time:===:===" + time + "====duration:==" + duration)
        setProgressAndTime(percent, findViewById<AppCompatSeekBar>(R.id.progress_bar).secondaryProgress, time,
                duration, true)
        startDismissControlViewTimer()
    }

}
