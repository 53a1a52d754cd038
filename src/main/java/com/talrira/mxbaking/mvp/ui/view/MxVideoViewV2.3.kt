package com.talrira.mxbaking.mvp.ui.view

import android.media.AudioManager
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.talrira.commonres.view.progress.CircleProgress
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.base.net.NetworkChangeWatcher
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.utils.loadImage
import com.talrira.commonservice.utils.loadTransformedImage
import com.talrira.mxbaking.R
import com.talrira.mxbaking.video.SpeedSwitchView
import com.talrira.mxbaking.video.VideoResolutionSwitchView
import com.talrira.video.avroom.component.player.ijkplayer.media.IjkVideoView
import com.talrira.video.avroom.component.presenter.MultiVodPlayerHelper
import com.talrira.video.avroom.component.presenter.view.VodPlayerView
import com.orhanobut.logger.Logger
import com.shuyu.gsyvideoplayer.f.c_2
import java.net.URLConnection

class MxVideoViewV2 : ConstraintLayout,VodPlayerView, SeekBar.OnSeekBarChangeListener,NetworkChangeWatcher {

    interface Event {
        fun onClickBuyVip()

        fun onClickBuyLesson()

        // 全屏状态切换
        fun switchScreenMode(fullScreen: Boolean)

        fun onClickPlayList()

        // 收藏点不点击
        fun onClickCollect(toCollect: Boolean): Boolean

        fun onClickShare()

        // 上课状态点击
        fun onClickStudyProgress()

        // 锁频
        fun onClickLockScreen(lock: Boolean)

        // 重试加载视频
        fun onClickRetryLoadVideo()

        //观看VIP权益按钮点击事件
        fun onClickVipPrivilege()

        fun toPlayNextVideo()

        fun onPlayerStateChanged(state: Int)
        fun onPlayingProgressChanged(cur: Int, duration: Int)

        fun onProgress1MinuteChanged()

        fun getNextVideo(): AspectMedia?
    }

    private var mSupportLiteWindow = false
    private var mSupportShare = true
    private var mSupportPlayList = false
    private var mSupportCollect = false
    private var mSupportStudyProgress = false
    private var mSupportVipCheck = false


    private var mLiteWindowShowTitle = true

    // 4s后隐藏控制底部
    private var mDismissControlTime = 4000L

    // 是否提示移动网络强提醒
    private var mNeedShoMobileTip = true

    // drawable resource ids of the watermarks
    private var mLiteWaterMarkRes = 2131231767
    private var mWaterMarkRes = 2131231766
    private var mEnableWaterMark = true

    private var playerHelper: MultiVodPlayerHelper? = null

    // 标记是否在手动seek 中
    private var mHadSeekTouch = false
    private var originPrice: Int = 0
    private var salePrice: Int = 0

    private fun initVideoViews(attrs: AttributeSet? = null) {
        findViewById<ImageView>(R.id.video_cover).isSelected = false
        // The indices follow the attribute order of the MxVideoViewV2 styleable. Each default is
        // the field's current value, so an attribute left out of XML keeps the code default. ta is
        // recycled after reading, as TypedArray requires.
        attrs?.let {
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

        findViewById<SpeedSwitchView>(R.id.ssv_speed).initData(1f, object : SpeedSwitchView.SpeedSwitchListener {
            override fun onSpeedSwitch(speed: Float) {
                setSpeed(speed)
            }
        })
        findViewById<VideoResolutionSwitchView>(R.id.ssv_resolution).initData(object:VideoResolutionSwitchView.ResolutionSwitchListener{
            override fun onVipResoSwitch() {

                event?.onClickBuyVip()
            }

            // During initialisation only the UI is updated. A user switch stores the new type and
            // restarts playModel so the new resolution loads.
            override fun onResolutionSwitch(resoType: Int, isInit: Boolean) {
                if (!isInit) {
                    mResolutionType = resoType
                    playModel?.let {
                        playVideo(it)
                    }
                }

                updateResolutionStatus(resoType)
            }
        })
        updateShareIcon()
        updateCollectIcon()
        updateStudyProgressIcon()
        updatePlayListView()
        checkNeedPauseInMobileData()
        screenLandscapePortraitMode(true)
        updateResolutionStatus()
        loadVideoCover()
        setViewShowState(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
        enableWaterMark(mEnableWaterMark)
    }

    var playModel: AspectMedia? = null
    var event: Event? = null

    private var mResolutionType: Int = 0

    /**
     * A lesson with both prices at 0 is treated as VIP-only.
     */
    private fun isVipOnly(): Boolean {
        return originPrice == 0 && salePrice == 0
    }


    private var mCanPlayWithMobileData = false

    /**
     * The mobile-data confirmation applies only to network sources; local "file" and
     * "android.resource" URLs never trigger it. It is also skipped once the user has allowed
     * mobile data or the tip is turned off.
     */
    private fun isShowNetConfirm(): Boolean {
        return !mCanPlayWithMobileData && !playUrl.startsWith("file") && !playUrl.startsWith("android.resource") && NetworkUtils.isMobileData() && mNeedShoMobileTip
    }

    private fun isPlayNetUrlInMobileData(): Boolean {
        return !playUrl.startsWith("file") && !playUrl.startsWith("android.resource") && NetworkUtils.isMobileData()
    }

    private fun isRetryViewVisible(): Boolean {
        return findViewById<ConstraintLayout>(R.id.cl_retry).visibility == View.VISIBLE
    }

    var mCurrentState = 0
    private var mCurrentPosition: Long = 0

    private fun loadVideoCover() {
        findViewById<ImageView>(R.id.video_cover).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.video_cover).alpha = 1f
        // isSelected marks that the cover has already been requested, so repeated calls do not
        // reload the image. initVideoViews clears it first.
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
     * Toggles the lock. Unlocking restores the controls and hides the bottom progress bar. Locking
     * hides the controls and the circular study progress.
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
     * Audio sources show the audio cover and reset the full-surface toggle. Video sources hide the
     * audio cover and apply the aspect setting.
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

    /**
     * Audio is detected from the URL's file extension alone; a URL with no recognised extension is
     * treated as video.
     */
    private fun isAudioUrl(): Boolean {
        val type = URLConnection.guessContentTypeFromName(playUrl)
        return type != null && type.contains("audio")
    }

    private fun loadAudioCover(cover: String?) {
        findViewById<RCImageView>(R.id.audio_cover).visibility = View.VISIBLE
        findViewById<RCImageView>(R.id.audio_cover).loadImage(cover)
    }

    private var mPauseBeforePrepared = false

    // audio focus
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

    private fun postDelayControlTask() {
        postDelayed(dismissControlTask, mDismissControlTime)
    }

    private fun onVideoPause() {
        // A pause in state 1 is remembered, so playback can stay paused once preparation finishes
        // instead of starting on its own.
        if (mCurrentState == 1) mPauseBeforePrepared = true
        try {
            // The position is saved only when something has actually been playing, so a pause
            // before playback never overwrites mCurrentPosition with 0.
            if (playerHelper?.isPlaying == true || mCurrentState == 3) { // 未播放时不保存进度
                mCurrentPosition = playerHelper?.currentTime.longOrDefault()
                playerHelper?.pause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private var preProgressTime = 0L
    private var progressCounter = 0

    private var mPostProgress = false

    private var mLockCurScreen = false

    // 进度条处理
    private var mTouchingProgressBar = false
    private var mTemCurPosition = 0

    /**
     * Hides the controls after mDismissControlTime, but only once playback has started, the user
     * is not dragging the progress bar, the screen is not locked and the view is activated.
     */
    private val dismissControlTask = Runnable {
        if (findViewById<ImageView>(R.id.iv_fullsurface) != null) {
            findViewById<ImageView>(R.id.iv_fullsurface).isSelected = false
        }

        if (mHadPlay && !mTouchingProgressBar && !mLockCurScreen && isActivated) {
            showOrHideControllerUi(false)
            mIsPlayShowControllerUi = isShowControllerUi()
        }
    }

    private val progressTask = Runnable {
        progressCounter += 1
        val current = System.currentTimeMillis()
        Logger.t("MxVideoViewV2").d("progressTask run delta time:==${current - preProgressTime}==progressCounter:=$progressCounter")
        // Report roughly once a minute: every 120 ticks or after 59.5s
        if (progressCounter % 120 == 0 || current - preProgressTime > 59500) {
            progressCounter = 0
            preProgressTime = current
            event?.onProgress1MinuteChanged()
        }
        // Progress text is refreshed only in states 3 and 4; other states leave the labels as they
        // are.
        if (mCurrentState == 3 || mCurrentState == 4) {
            setTextAndProgress()
        }
        // The task reschedules itself only while mPostProgress is true; clearing that flag stops
        // the loop after the current tick.
        if (mPostProgress) postProgressTaskDelayed(500)
    }

    private fun postProgressTaskDelayed(delay: Long = 300) {
        postDelayed(progressTask, delay)
    }

    private var progressDragDismissTask = {
        LogHelper.logDebug(this, "progressDragDismissTask run!")
        findViewById<ConstraintLayout>(R.id.progress_dialog).animate().alpha(0f).setDuration(150L).setListener(ProgressDragDismissListener(this)).start()
    }

    private var progressListener: c_2? = null

    private fun rebindRenderMediaView() {
        LogHelper.logDebug(this, "rebindRenderMediaView: start. playModel=" + (playModel != null) + ", mCurrentState=" + mCurrentState)
        // With no model to play, the player is stopped and the state reset before the render view
        // is rebound, so rebinding cannot start playback of a stale source.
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
     * Updates the seek bar, bottom bar and time labels for one tick. It returns early while a
     * manual seek is in progress (mHadSeekTouch), so a seek in flight is not overwritten by stale
     * player positions. The listener is only told while mCurrentState is 3.
     */
    private fun setProgressAndTime(progress: Int, secProgress: Int = findViewById<AppCompatSeekBar>(R.id.progress_bar).secondaryProgress, currentTime: Int, totalTime: Int, forceChange: Boolean) {
        mTemCurPosition = currentTime
        if (progressListener != null && mCurrentState == 3) {
            this.progressListener?.a(progress, secProgress, currentTime, totalTime)
        }
        if (findViewById<AppCompatSeekBar>(R.id.progress_bar) == null) return
        if (findViewById<TextView>(R.id.tv_playtime) == null || findViewById<TextView>(R.id.tv_duration) == null || mHadSeekTouch) return
        // A zero progress is ignored unless forceChange is set, so a transient 0 from the player
        // does not snap the bar back to the start. The bar is also left alone while the user is
        // dragging it.
        if (!mTouchingProgressBar && (progress != 0 || forceChange)) {
            findViewById<AppCompatSeekBar>(R.id.progress_bar).progress = progress
        }
        findViewById<ProgressBar>(R.id.bottom_progress_bar).progress = progress
        // Buffered progress above 94 is shown as 100, so the bar looks fully buffered near the
        // end; for example 95 shows as 100 and 94 stays 94.
        setSecondaryProgress(if (secProgress > 94) 100 else secProgress)
        findViewById<TextView>(R.id.tv_duration).text = com.shuyu.gsyvideoplayer.j.a.q(totalTime)
        findViewById<TextView>(R.id.tv_total).text = com.shuyu.gsyvideoplayer.j.a.q(totalTime)
        // The play time label is only updated for positive times, so a 0 reported during a restart
        // keeps the last shown time.
        if (currentTime > 0) findViewById<TextView>(R.id.tv_playtime).text = com.shuyu.gsyvideoplayer.j.a.q(currentTime)
        event?.onPlayingProgressChanged(currentTime, totalTime)
    }

    /**
     * Everything is reset only when all three views exist, so a partly inflated layout is left
     * unchanged.
     */
    private fun resetProgressAndTime() {
        if (findViewById<AppCompatSeekBar>(R.id.progress_bar) != null && findViewById<TextView>(R.id.tv_duration) != null && findViewById<TextView>(R.id.tv_playtime) != null) {
            findViewById<AppCompatSeekBar>(R.id.progress_bar).progress = 0
            findViewById<AppCompatSeekBar>(R.id.progress_bar).secondaryProgress = 0
            findViewById<TextView>(R.id.tv_playtime).text = com.shuyu.gsyvideoplayer.j.a.q(0)
            findViewById<TextView>(R.id.tv_duration).text = com.shuyu.gsyvideoplayer.j.a.q(0)
            findViewById<TextView>(R.id.tv_total).text = com.shuyu.gsyvideoplayer.j.a.q(0)

            findViewById<ProgressBar>(R.id.bottom_progress_bar).secondaryProgress = 0
            findViewById<ProgressBar>(R.id.bottom_progress_bar).progress = 0
        }
    }
}
