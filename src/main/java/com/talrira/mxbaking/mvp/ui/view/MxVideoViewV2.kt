package com.talrira.mxbaking.mvp.ui.view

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
import com.shuyu.gsyvideoplayer.f.c_2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class MxVideoViewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), VodPlayerView, SeekBar.OnSeekBarChangeListener,
    NetworkChangeWatcher {

    // 可播放 状态
    var mCurrentState = 0
    private var mScreenLandscape = false
    private var isPurchased = false
    private var salePrice: Int = 0
    private var originPrice: Int = 0
    private val mCompositeDisposable by lazy { CompositeDisposable() }
    private var mHadPrepared = false

    private var playAction = 0
    private var aspect = 0

    private var mNeedLockFull = false
    private var videoFitCenterFill = true

    var uiEvent: UIEvent? = null

    //倍速
    private var mPlayerSpeed = 1.0f


    private var playModel:AspectMedia? = null
    /**
     * The 10dp threshold is converted to pixels once, when the view is built.
     */
    private val mGestureListener = VideoGestureListener(SizeUtils.dp2px(10f), this)
    private val mGestureDetector: GestureDetector

    private var playerHelper: MultiVodPlayerHelper? = null

    /**
     * 音频焦点的监听
     */
    private var mAudioManager: AudioManager? = null

    private var mVideoWidth = 0
    private var mVideoHeight = 0
    /**
     * 保存播放位置*
     */
    private var mCurrentPosition: Long = 0

    /**
     * Volume and progress start at -1, a value that no slide gesture has set yet; brightness
     * starts at 255.
     */
    private var mVolume = -1
    private var mProgress = -1
    private var mLight = 255
    private var mMaxVolume: Int = 0

    /**
     * 当前缓冲的进度
     */
    private var seekProgress: Int = 0
    /**
     * 当前滑动所需要的进度
     */
    private var slideProgress: Int = 0
    private var endProgress = 0

    private var mHadSeekTouch = false

    private var enableProgressSeek = true
    private var mSupportShare = true
    private var mSupportVipCheck = false
    private var mSupportPlayList = false
    private var mShowPlayList = true
    private var mSupportCollect = false
    private var mSupportLiteWindow = false
    private var mLiteWindowShowTitle = true

    private var progressListener: c_2? = null
    private var vodPlayerView: VodPlayerView? = null

    private var mSupportStudyProgress = false
    private var draging = false

    /**
     * Delay in milliseconds before the control bar hides on its own.
     */
    private var mDismissControlTime = 4000L

    private var mAnimingControlPanel = false

    private var autoPlayTimer:Disposable? = null

    private var mResolutionType = 0

    private var mReleaseWhenLossAudio: Boolean = true

    private var mNeedShoMobileTip: Boolean = true
    private var mShowedMobileTip = false

    private var mUpperPaused = false

    // 是否可以在移动网络播放
    private var mCanPlayWithMobileData: Boolean = false

    private var mPausedInMobileData = false

    private var mSeekPos = 0

    private var mPostDismiss: Boolean = false
    private var mPostProgress: Boolean = false

    private var mPauseBeforePrepared: Boolean = false
    private var mHadPlay: Boolean = false
    private var mHadPlaying: Boolean = false

    private var brightnessDialogDismissing:Boolean = false
    private var volumeDialogDismissing:Boolean = false
    private var progressDialogDismissing:Boolean = false


    // 是否锁定屏幕
    private var mLockCurScreen: Boolean = false
    var mIfCurrentIsFullscreen: Boolean = false

    var mHideKey: Boolean = true
    var mShowVKey: Boolean = false

    // 水印
    private var mLiteWaterMarkRes = 2131231767
    private var mWaterMarkRes = 2131231766
    private var mEnableWaterMark = true

    private var event:Event?=null

    private var preProgressTime = 0L
    private var preUrl: String? = null
    private var progressCounter = 0
    private var mTemCurPosition = 0

    private val progressDragDismissTask: Runnable
    private val volumeDragDismissTask: Runnable
    /**
     * These tasks are built once per view, so the same instance can be passed to removeCallbacks
     * to cancel a pending post.
     */
    private val brightnessDragDismissTask = Runnable { runBrightnessDragDismissTask(this, context) }
    private val slideSeekTask: Runnable
    private val dismissPauseTipTask = Runnable { runDismissPauseTipTask(this) }
    private val dismissControlTask = Runnable { runDismissControlTask(this, context) }
    private val progressTask: Runnable

    private var onAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener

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
        fun onPlayerStateChanged(state:Int)

        fun getNextVideo():AspectMedia?

        fun onProgress1MinuteChanged()

    }
    interface UIEvent {
        fun onVideoComplete()
        fun onAnimaStart(show: Boolean)
    }

    /**
     * Clears the flag before removing the callback so that a progress task already running does
     * not post itself again.
     */
    private fun cancelProgressTimer() {
        mPostProgress = false
        removeCallbacks(progressTask)
    }

    /**
     * The cover and start button are refreshed after the overlays are hidden, so the paused screen
     * shows the cover with only the mobile-data prompt on top.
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

    private fun changeUiToPreparingShow() {
        LogHelper.logDebug(this@MxVideoViewV2, "changeUiToPreparingShow")
        setViewShowState(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_retry), View.GONE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_complete), View.GONE)
        setViewShowState(findViewById<TextView>(R.id.tv_play_mobile), View.GONE)
    }

    // 移动网络下暂停视频并显示提示
    private fun checkNeedPauseInMobileData() {
        // Marks the pause as caused by mobile data so it can be told apart from a pause the user
        // made.
        if (isShowNetConfirm) {
            mPausedInMobileData = true
            findViewById<TextView>(R.id.tv_play_mobile).visibility = View.VISIBLE
        }
    }


    private fun controllerAnimationStart(isShow: Boolean) {
        this.uiEvent?.onAnimaStart(isShow)
        // 全屏才需要隐藏 状态栏
        if (mIfCurrentIsFullscreen && !mLockCurScreen && !(errorState || completeState)){
            (context as? Activity)?.let {
                BarUtils.setStatusBarVisibility(it, isShow)
            }
        }
    }



    private fun getPlayKeys(): Map<String, Any?>? {
        // Returns null when no media model has been set; otherwise the keys depend on the
        // currently chosen resolution type.
        return playModel?.fetchKeys(mResolutionType)
    }

    private fun getVipPositiveAndNoWatchPermission(media: AspectMedia): Boolean {
        // 试看逻辑每次都得检查
        return if (isVipOnly) {
            LogHelper.logDebugWithTag("aaa", "isVipOnly")
            // A VIP-only video is blocked only when the VIP check is enabled, the media is
            // positive, the user is not an active VIP and there is no valid play URL; a usable URL
            // always allows playback.
            mSupportVipCheck && media.positive && !com.talrira.commonservice.base.User.isActiveVip() && media.fetchValidPlayUrl.isNullOrBlank()
        } else {
            LogHelper.logDebugWithTag("aaa", "isNotVipOnly")
            // For a purchased video only the URL matters; without a valid play URL it is treated
            // as having no permission even after purchase.
            if (isPurchased) {
                media.fetchValidPlayUrl.isNullOrBlank()
            } else mSupportVipCheck && media.positive && !com.talrira.commonservice.base.User.isActiveVip() && media.fetchValidPlayUrl.isNullOrBlank()
        }
    }

    companion object {

        /**
         * 亮度弹窗淡出
         */
        private fun runBrightnessDragDismissTask(player: MxVideoViewV2, context: Context) {
            LogHelper.logDebug(player,"brightnessDragDismissTask run!")
            player.findViewById<LinearLayout>(R.id.brightness_dialog).apply {
                // The brightness dialog fades to transparent over 150 ms, and the listener handles
                // what happens once the fade ends.
                animate().alpha(0f).setDuration(150)
                    .setListener(BrightnessDragDismissListener(player, context)).start()
            }
        }

        /**
         * 自动隐藏控制栏
         */
        private fun runDismissControlTask(player: MxVideoViewV2, context: Context) {
            // Runs only for a state above 0 other than 5; in any other state the control bar stays
            // as shown and no further dismiss is scheduled.
            if (player.mCurrentState != 0 && player.mCurrentState > 0 && player.mCurrentState != 5) {
                player.showOrHideControllerUi(false)
                if (player.mHideKey && player.mIfCurrentIsFullscreen && player.mShowVKey) {
                    com.shuyu.gsyvideoplayer.j.a.k(context)
                }
                // Reschedules itself while mPostDismiss is true, so hiding repeats until that flag
                // is cleared elsewhere.
                if (player.mPostDismiss) {
                    player.postDelayControlTask()
                }
            }
        }

        /**
         * 暂停提示淡出
         */
        private fun runDismissPauseTipTask(player: MxVideoViewV2) {
            player.findViewById<TextView>(R.id.tv_play_tip).apply {
                // The pause tip fades out over 200 ms; its listener runs after the animation.
                animate().alpha(0f).setDuration(200)
                    .setListener(DismissPauseTipListener(player)).start()
            }
        }
        private const val AUTO_PLAY_COUNTER = 3
        private const val ANIM_DURATION:Long = 300L
        /**
         * With progress ticks every 500 ms, 120 ticks make one minute: 120 × 500 ms = 60,000 ms.
         */
        private const val m1MinuteCounter = 120
        // 毫秒
        private const val m1MinuteInterval = 1000*60L

        /**
         * Interval in milliseconds between progress updates.
         */
        private const val mProgressTaskInterval = 500L
    }

    private var mTouchingProgressBar: Boolean = false
}
