package com.talrira.mxbaking.mvp.ui.view

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrira.commonsdk.base.net.NetworkChangeWatcher
import com.talrira.commonsdk.extend.floatOrDefault
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.mxbaking.R
import com.talrira.mxbaking.stream.host.AntiPrintMiPassView
import com.talrira.video.avroom.component.presenter.MultiVodPlayerHelper
import com.talrira.video.avroom.component.presenter.view.VodPlayerView
import com.shuyu.gsyvideoplayer.f.c_2

class MxVideoViewV2 @JvmOverloads constructor(context: Context) : ConstraintLayout(context), VodPlayerView, SeekBar.OnSeekBarChangeListener, NetworkChangeWatcher {

    var mScreenLandscape = false // 是否横屏模式(默认竖屏)

    var playModel: AspectMedia? = null
    var progressListener: c_2? = null
    var vodPlayerView: VodPlayerView? = null
    var event: Event? = null
    var uiEvent: UIEvent? = null

    var mSupportPlayList = false  //是否支持播放列表
    var mSupportLiteWindow = false //是否支持小窗
    var mSupportShare = true //是否支持分享
    var mSupportCollect = false // 是否有收藏

    var mSupportVipCheck = false // 是否支持VIP专属
    var mSupportStudyProgress = false // 是否支持学习进度
    var mVolume = -1
    var mWaterMarkRes = 2131231766 // 水印资源id

    var mCurrentState = 0 //当前的播放状态
    private var mTemCurPosition = 0 //临时播放进度

    //是否正在touch移动progressBar
    var mTouchingProgressBar: Boolean = false
        private set

    // 是否已经实际播放 或者 已播放过
    private var mHadPlay: Boolean = false

    private var mHadPlaying: Boolean = false
    // 手指是否正在拖动进度条
    private var mHadSeekTouch: Boolean = false

    var mSeekPos: Int = 0
    private var endProgress: Int = 0 //新的拖拽播放的位置
    private var mUpperPaused: Boolean = false // 是否因生命周期而暂停
    private var mCanPlayWithMobileData: Boolean = false //默认不支持移动网络播放(切换到wifi自动恢复)
    var mShowedMobileTip: Boolean = false // 默认没有切换到移动网络的显示
    private var mPausedInMobileData: Boolean = false // 默认不是因移动网络导致的暂停
    var mShowVKey: Boolean = false

    var isPurchased: Boolean = false

    private var mCurrentPosition: Long = 0
    private var mResolutionType: Int = 0

    var mVideoWidth: Int = 0
    var mVideoHeight: Int = 0

    var originPrice: Int = 0
    var salePrice: Int = 0
    var seekProgress: Int = 0


    interface Event {
        fun onClickLockScreen(lock:Boolean)
        fun onClickPlayList()
        fun onClickShare()
        fun onClickVipPrivilege()
        fun onClickRetryLoadVideo()
        fun switchScreenMode(fullScreen: Boolean)
        // 切换收藏状态
        fun onClickCollect(toCollect: Boolean): Boolean
        fun onClickBuyVip()
        fun onClickBuyLesson()
        // 点击查看学习进度
        fun onClickStudyProgress()
        // 获取下一个视频
        fun getNextVideo(): AspectMedia?
        // 触发下一集播放
        fun toPlayNextVideo()
        fun onProgress1MinuteChanged()
        fun onPlayingProgressChanged(cur: Int, duration: Int)
        fun onPlayerStateChanged(state: Int)
    }

    interface UIEvent {
        fun onAnimaStart(show: Boolean)
        fun onVideoComplete()
    }

    var playerHelper: MultiVodPlayerHelper? = null

    lateinit var onAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener


    val playUrl: String
        get() {
            LogHelper.logDebug(this@MxVideoViewV2, "MxVideoViewV2.playUrl getter: playModel=" + (playModel != null) + ", mResolutionType=" + mResolutionType)
            // Falls back to a default string when there is no model or the resolution has no URL.
            val url = playModel?.fetchPlayUrl(mResolutionType).stringOrDefault()
            LogHelper.logDebug(this@MxVideoViewV2, "MxVideoViewV2.playUrl getter: result=" + (url?.take(100) ?: "null"))
            return url
        }

    val speed: Float
        get() = playerHelper?.speed.floatOrDefault(1.0f)

    val vipLayerShow: Boolean
        get() = findViewById<ConstraintLayout>(R.id.cl_vip)?.visibility == View.VISIBLE

    fun getPlayingState(): Boolean {
        // State 3 means playing.
        return mCurrentState == 3
    }

    fun hideLight(isFinishGestureAction: Boolean) {
        LogHelper.logDebug(this@MxVideoViewV2, "hideLight isFinishGestureAction:==" + isFinishGestureAction)
    }

    fun hideVolumn(isFinishGestureAction: Boolean) {
        LogHelper.logDebug(this@MxVideoViewV2, "hideVolumn isFinishGestureAction:==" + isFinishGestureAction)
    }

    override fun onDetachedFromWindow() {
        LogHelper.logDebug(this@MxVideoViewV2, "onDetachedFromWindow")
        super.onDetachedFromWindow()
        // Leaving the window releases the player, so a reattached view must be set up again.
        release()
    }

    protected fun onLossAudio() {
        // Posted to the main looper because focus-loss callbacks may arrive off the UI thread.
        Handler(Looper.getMainLooper()).post {
            findViewById<AntiPrintMiPassView>(R.id.anti_view).stop()
            findViewById<AntiPrintMiPassView>(R.id.anti_view).visibility = View.GONE
        }
    }

    protected fun onLossTransientAudio() {
        // Exceptions from pausing on transient focus loss are only logged and do not reach the
        // caller.
        try {
            onVideoPause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNetChangeToMobile(fromNoNet: Boolean) {
        LogHelper.logDebug(this@MxVideoViewV2, "onNetChangeToMobile fromNoNet:===" + fromNoNet)
        // State 3 is the playing state. With mobile data disallowed, the pause is marked as not
        // self-initiated so a later switch to wifi resumes it.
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
            if (!mCanPlayWithMobileData) {
                mPausedInMobileData = true
                changeUiToMobileDataPause()
            }
        } else {
            if (mCanPlayWithMobileData) {
                // A negative state resumes from the saved position through action 4; any other
                // state restarts through action 0.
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
        // The flag is cleared first so the mobile-data pause no longer applies once on wifi.
        mPausedInMobileData = false
        // Playback already running is left untouched; a user-initiated pause is kept and only the
        // pause UI is shown.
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

    fun onPause(selfPause: Boolean, lifecycle: Boolean) {
        LogHelper.logDebug(this@MxVideoViewV2, "onPause selfPause:==" + selfPause + "==lifecycle:==" + lifecycle)
        // Only lifecycle pauses set mUpperPaused, so a user pause can be told apart from one
        // caused by the host going to the background.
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

    override fun onPlayerStateChanged(state: Int) {
        LogHelper.logDebug(this@MxVideoViewV2, "onPlayerStateChanged state:===" + state)
        // Only the listed states are forwarded; any other value is ignored without updating the UI
        // or listeners.
        when (state) {
            -10000, -1, 0, 1, 2, 3, 4, 5, 701 -> {
                // mHadPlay is true only for positive states, so the error and initial states reset
                // it and block seeking on touch release.
                mHadPlay = state > 0
                setStateAndUi(state)
                vodPlayerView?.onPlayerStateChanged(state)
                event?.onPlayerStateChanged(state)
            }


        }

    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            seekProgress = progress
            val mMaxProgress: Int = getDuration()
            // With no known duration the drag cannot be mapped to a position, so the UI is not
            // updated.
            if (mMaxProgress <= 0) {
                LogHelper.logDebug(this@MxVideoViewV2, "maxProgress is 0 , return")
                return
            }
            // The seek bar runs 0..100, so progress is a percentage of duration; 40 on a 90000 ms
            // video gives 36000.
            val curPos = (progress * 0.01f * mMaxProgress).toInt()
            LogHelper.logDebug(this@MxVideoViewV2, "onProgressChanged progress ====  $progress" + "  mMaxProgress ===  $mMaxProgress   curPos ===  $curPos")
            // The last flag tells whether the drag target is ahead of the current playback
            // position.
            updateProgress(curPos, mMaxProgress, curPos > getCurrentPositionWhenPlaying())
            updateLocalTimeAndTwTimeOffset(curPos)
        }
    }

    override fun onPusherStateChanged(state: Int) {
        vodPlayerView?.onPusherStateChanged(state)
    }

    fun onResume(lifecycle: Boolean) {
        LogHelper.logDebug(this@MxVideoViewV2, "onResume==lifecycle:==" + lifecycle +
            ", playModel=" + (playModel != null) +
            ", playUrl.isNullOrBlank=" + (playUrl?.isNullOrBlank() ?: true) +
            ", mCurrentState=" + mCurrentState)
        if (lifecycle) {
            mUpperPaused = false
        }
        // 重新绑定RenderView
        rebindRenderMediaView()
        findViewById<AntiPrintMiPassView>(R.id.anti_view).visibility = View.VISIBLE
        findViewById<AntiPrintMiPassView>(R.id.anti_view).start()
        if (playerHelper != null && !playerHelper!!.isSelfPaused) {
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



    override fun onStartTrackingTouch(seekBar: SeekBar) {
        mHadSeekTouch = true
        cancelDismissControlViewTimer()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (mHadPlay) {
            try {
                // Integer math multiplies before dividing so the result is not truncated to zero;
                // 40 * 90000 / 100 = 36000. Nothing is sought until playback has started at least
                // once.
                val seekTo = seekBar.progress * getDuration() / 100
                endProgress = seekTo
                mTemCurPosition = seekTo
                if (mCurrentState != 4 && mHadPlaying) {
                    // Dragging the bar while paused for mobile data counts as consent, so mobile
                    // playback is allowed from here on.
                    if (mPausedInMobileData) {
                        mCanPlayWithMobileData = true
                    }
                    playVideoByAction(2, seekTo)
                } else {
                    // When the player is paused or has not yet reached a playing state, the seek
                    // is posted 150 ms later; mHadPlaying is then set so later drags seek at once.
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
        // The touch flag is cleared and the hide timer restarted whether or not a seek was issued.
        this.mHadSeekTouch = false
        startDismissControlViewTimer()
    }

    override fun onVideoBufferingUpdate(percent: Int) {
        LogHelper.logDebug(this@MxVideoViewV2, "onVideoBufferingUpdate percent:===" + percent)
        setSecondaryProgress(percent)
        vodPlayerView?.onVideoBufferingUpdate(percent)

    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        LogHelper.logDebug(this@MxVideoViewV2, "onVideoSizeChanged width:===" + width + "===height:==" + height)
        mVideoWidth = width
        mVideoHeight = height
        videoAspectSetting()
        vodPlayerView?.onVideoSizeChanged(width, height)
    }

}
