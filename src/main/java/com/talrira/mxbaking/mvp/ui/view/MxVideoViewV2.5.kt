package com.talrira.mxbaking.mvp.ui.view

import android.content.Context
import android.media.AudioManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonres.view.progress.CircleProgress
import com.talrira.commonsdk.base.net.NetworkChangeWatcher
import com.talrira.commonsdk.extend.safeLong
import com.talrira.commonsdk.extend.safeString
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.utils.is16By9Ratio
import com.talrira.commonservice.utils.isNearScreenRatio
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.view.listener.VideoGestureListener
import com.talrira.mxbaking.video.SpeedSwitchView
import com.talrira.mxbaking.video.VideoResolutionSwitchView
import com.talrira.video.avroom.component.presenter.MultiVodPlayerHelper
import com.talrira.video.avroom.component.presenter.view.VodPlayerView
import io.reactivex.disposables.Disposable

class MxVideoViewV2@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs), VodPlayerView, SeekBar.OnSeekBarChangeListener,
    NetworkChangeWatcher {
    interface Event {
        fun onPlayerStateChanged(state: Int)

        fun onPlayingProgressChanged(cur: Int, duration: Int)

        fun onClickCollect(toCollect: Boolean): Boolean

        fun onClickRetryLoadVideo()

        fun onClickLockScreen(lock: Boolean)

        fun switchScreenMode(fullScreen: Boolean)

        fun onClickPlayList()

        fun onClickBuyLesson()

        fun onClickVipPrivilege()

        fun onClickBuyVip()

        fun onClickStudyProgress()

        fun onClickShare()

        fun onProgress1MinuteChanged()

        fun getNextVideo(): AspectMedia?

        fun toPlayNextVideo()
    }

    interface UIEvent {
        fun onVideoComplete()

        /**
         * 显示或隐藏控制面板
         *
         * @param show true 显示
         */
        fun onAnimaStart(show: Boolean)
    }

    var event: Event? = null
        private set

    private var uiEvent: UIEvent? = null

    /**
     * 当前播放器状态
     */
    var mCurrentState = 0
        private set

    /**
     * 视频宽高
     */
    private var mVideoWidth = 0

    private var mVideoHeight = 0

    /**
     * 暂存的播放位置
     */
    private var mTemCurPosition = 0

    /**
     * 移动网络时暂停
     */
    var mPausedInMobileData = false
        private set

    /**
     * 移动网络时是否可以播放
     */
    var mCanPlayWithMobileData = false
        private set

    /**
     * 切换为全屏状态
     */
    var mIfCurrentIsFullscreen = false
        private set

    /**
     * 是否允许在全屏时显示【锁定屏幕按钮】
     */
    var mNeedLockFull = false

    /**
     * 控制面板是否正在动画中
     */
    var mAnimingControlPanel = false
        private set

    /**
     * 是否锁定屏幕
     */
    var mLockCurScreen = false
        private set

    private var mSupportLiteWindow = false
    /**
     * Gesture distances are measured against a 10 dp threshold converted to pixels for this
     * device.
     */
    val mGestureListener = VideoGestureListener(SizeUtils.dp2px(10f), this)
    lateinit var mGestureDetector: GestureDetector
        private set

    /**
     * 是否全部准备好
     */
    var mHadPrepared = false
        private set

    /**
     * 开始播放
     */
    var mHadPlay = false
        private set

    /**
     * 准备好之前暂停了
     */
    var mPauseBeforePrepared = false
        private set

    private var playerHelper: MultiVodPlayerHelper? = null

    /**
     * 是否开始播放
     */
    var mHadPlaying = false
        private set

    /**
     * 是否经过跳过播放进度
     */
    var mHadSeekTouch = false
        private set

    /**
     * 当前播放进度
     */
    private var mCurrentPosition: Long = 0

    /**
     * 进度条是否在被拖动
     */
    var draging = false
        private set

    var endProgress = 0
        private set

    /**
     * audio manager,for get or set sound
     */
    var mAudioManager: AudioManager? = null
        private set

    /**
     * 音量控制模块
     */
    var mMaxVolume = 0
        private set
    private var mVolume = -1

    /**
     * 当前播放进度实时显示
     */
    var mProgress = -1
        private set
    var mLight = 255
        private set

    /**
     * 播放器跳转到指定进度位置布局可用
     */
    var enableProgressSeek = true
        private set

    /**
     * 是否显示学习进度按钮
     */
    var mSupportStudyProgress = false

    /**
     * 是否显示分享按钮
     */
    var mSupportShare = true

    /**
     * 小窗口模式是否显示视频名称
     */
    var mLiteWindowShowTitle = true

    /**
     * 播放隐藏controller的时间
     */
    var mDismissControlTime: Long = 4000

    /**
     * 控制界面是否已安排延时收起
     */
    private var mPostDismiss = false

    private lateinit var dismissControlTask: Runnable

    /**
     * 失去音频焦点时是否释放
     */
    var mReleaseWhenLossAudio = true

    /**
     * 是否需要显示移动网络提示
     */
    var mNeedShoMobileTip = true

    var mHideKey = true

    /**
     * 浮窗水印图
     */
    var mLiteWaterMarkRes = R.drawable.player_watermark_medium_size

    /**
     * 是否启用浮窗和全屏水印图，默认true
     */
    var mEnableWaterMark = true

    /**
     * 视频区域比例渲染模式
     */
    var aspect = 0
        private set

    /**
     * 当前清晰度类型
     */
    private var mResolutionType = 0

    private var playModel: AspectMedia? = null

    private var videoFitCenterFill = true

    var autoPlayTimer: Disposable? = null
        private set

    /**
     * 设置清晰度UI
     *
     * @param type
     */
    private fun updateResolutionStatus(type: Int = mResolutionType) {
        LogHelper.logDebug(this, "updateResolutionStatus type:===$type")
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

    private fun updateStartImage() {
        // The play button shows its selected image only while the state is 3.
        findViewById<ImageView>(R.id.iv_bottom_play).isSelected = mCurrentState == 3
    }

    private fun updateStudyProgressIcon() {
        if (mSupportStudyProgress) {
            findViewById<CircleProgress>(R.id.cp_progress).visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the progress circle's space in the layout.
            findViewById<CircleProgress>(R.id.cp_progress).visibility = View.INVISIBLE
        }
    }

    private fun updateSurfaceModeView() {
        // The toggle shows only when it was selected by videoAspectSetting and the view is
        // fullscreen or has no lite window; its icon follows aspect 1 versus other values.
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

    private fun videoAspectSetting() {
        // Choose between the two surface aspect modes: 1 when defaultFit holds, 0 otherwise.
        // Unknown video size (0 width or height) is treated as screen-like and hides the
        // surface-mode toggle.
        var defaultFit = true
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // A video close to the screen ratio needs no switch, so the toggle button is
            // deselected; other ratios get the toggle.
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

        // In fullscreen, or when no lite window is supported, a ratio that offers the toggle keeps
        // the user's last choice in videoFitCenterFill. In the small window the choice depends
        // only on whether the video is 16:9.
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

        surfaceAspectSet(if (defaultFit) {
            1
        } else {
            0
        })
        // Refresh the toggle after the mode is set, because its icon depends on aspect.
        updateSurfaceModeView()
    }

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

    protected fun changeUiToPlayingBufferingShow() {
        LogHelper.logDebug(this, "changeUiToPlayingBufferingShow")
        setViewShowState(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_complete), View.GONE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.cl_retry), View.GONE)
    }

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
        // The lock button appears only in fullscreen and only when locking is enabled for it.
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

    protected fun changeUiToCompleteShow() {
        LogHelper.logDebug(this, "changeUiToCompleteShow")
        setViewShowState(findViewById<ConstraintLayout>(R.id.top_bar), View.VISIBLE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.middle_bar), View.VISIBLE)
        setViewShowState(findViewById<ConstraintLayout>(R.id.bottom_bar), View.VISIBLE)
        // At completion the next item is played automatically only when
        // getVipPositiveAndNoWatchPermission returns true for it; otherwise the completion layer
        // is shown and the VIP layer is hidden.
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
        setViewShowState(findViewById<SpeedSwitchView>(R.id.ssv_speed), View.GONE)
        setViewShowState(findViewById<VideoResolutionSwitchView>(R.id.ssv_resolution), View.GONE)
        setViewShowState(findViewById<ProgressBar>(R.id.bottom_progress_bar), View.GONE)
        updateStartImage()
        // Lock state is reapplied after the bars are made visible so a locked fullscreen stays
        // locked on completion.
        if (mLockCurScreen) {
            lockTouchLogic()
        }
        // The listener is notified last, after every completion view change has been applied.
        uiEvent?.onVideoComplete()
    }

    /**
     * 点击播放/暂停按钮
     */
    fun clickStartIcon() {
        // Without a playable url there is nothing to start or pause, so taps are ignored.
        if (TextUtils.isEmpty(playUrl)) {
            return
        }
        // When playback was held back on mobile data, a tap counts as consent:
        // mCanPlayWithMobileData is set before resuming so later checks let playback continue. An
        // error state resumes from the saved position instead of restarting.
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
            // State mapping used here: 3 pauses, 4 resumes, 5 replays, a negative state reloads
            // from mTemCurPosition, anything else starts playback.
            when {
                mCurrentState == 3 -> {
                    // The pause is marked as user-initiated on the helper before pausing; an
                    // exception from the pause itself is only logged so the tap never crashes the
                    // view.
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
            // Hiding the fullscreen entry also hides every share and collect icon regardless of
            // their support flags; showing it restores them through their own update methods.
            findViewById<ImageView>(R.id.iv_share).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_share3).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_share4).visibility = View.GONE

            findViewById<ImageView>(R.id.iv_collect).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_collect3).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_collect4).visibility = View.GONE
        }
    }

    fun enableWaterMark(enable: Boolean) {
        findViewById<ImageView>(R.id.iv_watermark).visibility = if (enable) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * ****************************** 绑定的播放器执行控制区 *********************************************
     */
    val currentPositionWhenPlaying: Int
        /**
         * 实时获取播放进度
         */
        get() {
            val dp: Int = try {
                // Position is read from the player only in states 3 and 4; every other state
                // yields 0 here before the fallback below is considered.
                if (mCurrentState == 3 || mCurrentState == 4) {
                    playerHelper?.currentTime.safeLong().toInt()
                } else {
                    0
                }
            } catch (e: Exception) {
                // Any failure while querying the player reports 0 directly, skipping the
                // stored-position fallback below.
                e.printStackTrace()
                return 0
            }
            // A zero reading while a stored position exists falls back to that stored value, so a
            // player that has not reported time yet does not make the progress jump to the start.
            // A real position of 0 with mCurrentPosition > 0 is therefore reported as the stored
            // value.
            if (dp == 0 && mCurrentPosition > 0) {
                return mCurrentPosition.toInt()
            }
            return dp
        }

    fun getDuration(): Int {
        try {
            return playerHelper?.duration.safeLong().toInt()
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
        // Clearing the flag together with removing the callback keeps mPostDismiss consistent with
        // whether a dismiss task is pending.
        mPostDismiss = false
        removeCallbacks(dismissControlTask)
    }

    val completeState: Boolean
        get() = mCurrentState == 5

    val errorState: Boolean
        get() = mCurrentState < 0

    /**
     * Dragging is blocked only when the screen is locked and the view is fullscreen at the same
     * time.
     */
    val canDrag: Boolean
        get() = (!(mLockCurScreen && mIfCurrentIsFullscreen))

    val coverUrl: String
        get() = playModel?.cover.safeString()

    /**
     * The volume panel fades out over 150 ms; the listener handles what happens once the fade
     * ends.
     */
    private val volumeDragDismissTask = Runnable {
        LogHelper.logDebug(this, "volumeDragDismissTask run!")
        findViewById<LinearLayout>(R.id.volume_dialog).animate()
                .alpha(0f)
                .setDuration(150).setListener(VolumeDragDismissListener(this)).start()
    }
}
