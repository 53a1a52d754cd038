package com.talrira.mxbaking.mvp.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonsdk.base.NetworkMonitor
import com.talrira.commonsdk.base.net.NetworkChangeWatcher
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.mxbaking.R
import com.talrira.mxbaking.manage.ProgramLiveManager
import com.talrira.mxbaking.video.VideoResolutionSwitchView
import com.talrira.video.avroom.component.presenter.MultiVodPlayerHelper
import com.talrira.video.avroom.component.presenter.view.VodPlayerView
import io.reactivex.disposables.Disposable

class MxVideoViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VodPlayerView, SeekBar.OnSeekBarChangeListener, NetworkChangeWatcher {

    interface Event {
        fun onClickLockScreen(lock: Boolean)

        fun onPlayerStateChanged(state: Int)

        fun onPlayingProgressChanged(cur: Int, duration: Int)

        fun onProgress1MinuteChanged()

        fun onClickCollect(toCollect: Boolean): Boolean

        val nextVideo: AspectMedia?

        fun toPlayNextVideo()

        fun onClickRetryLoadVideo()

        fun onClickStudyProgress()

        fun onClickShare()

        fun onClickPlayList()

        fun onClickBuyLesson()

        fun onClickVipPrivilege()

        fun onClickBuyVip()

        fun switchScreenMode(fullScreen: Boolean)
    }

    private var mResolutionType = 0

    private var mShowedMobileTip = false

    /** 在非WiFi情况下有dialog的提示框，但可点击继续播放 */
    var mCanPlayWithMobileData = false
        get() = field

    /** 非WiFi情况下是否暂停过 */
    private var mPausedInMobileData = false

    /**播放列表*/
    private var mSupportPlayList: Boolean = false
    private var mShowPlayList: Boolean = true

    private var autoPlayTimer: Disposable? = null
    private var playModel: AspectMedia? = null
    private var preUrl: String? = null
    private var mPlayerSpeed: Float = 1F
    private var mSeekPos = 0
    private var playAction = 0
    private var playerHelper: MultiVodPlayerHelper? = null

    var event: Event? = null
    var uiEvent: UIEvent? = null

    /**播放视频*/
    fun playVideo(v: AspectMedia?) {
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
        // Media the viewer has no permission to watch has vfs and content cleared before any URL
        // is fetched, so no playable URL is built from it. The VIP panel is shown instead.
        if (v.vipPositiveAndNoWatchPermission) {
            v.vfs = null
            v.content = null
            ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.cl_vip), View.VISIBLE)
            (context as? Activity)?.let {
                BarUtils.setStatusBarVisibility(it, true)
            }
        } else {
            ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.cl_vip), View.GONE)
        }
        // The comparison uses AspectMedia equality, so an equal model skips re-selecting the
        // resolution and goes to the else branch.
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
                // A resolution the user kept from an earlier video is dropped only when the new
                // media lacks it. In that case it falls back to the highest available, or 0 if
                // none.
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

            findViewById<VideoResolutionSwitchView>(R.id.ssv_resolution).resetResolution(
                resolutionType = mResolutionType, v = v
            )

            // preUrl is read after playModel and mResolutionType are updated, so it holds the URL
            // for the new model, while pre holds the old one.
            preUrl = playUrl
            val fetchedUrl = v.fetchPlayUrl(mResolutionType)
            val fetchedValidUrl = v.fetchValidPlayUrl
            LogHelper.logDebug(this, "MxVideoViewV2.playVideo: pre url=${pre?.take(50)}, cur url=${preUrl?.take(50)}")
            LogHelper.logDebug(this, "MxVideoViewV2.playVideo: playUrl isBlank=${preUrl.isNullOrBlank()}, isEmpty=${preUrl.isNullOrEmpty()}, mResolutionType=$mResolutionType")
            LogHelper.logDebug(this, "MxVideoViewV2.playVideo: fetchPlayUrl result=${fetchedUrl?.take(100) ?: "null"}, fetchValidPlayUrl=${fetchedValidUrl?.take(100) ?: "null"}")

            // 如果 playUrl 为空，但 fetchValidPlayUrl 有值，使用 fetchValidPlayUrl
            if (preUrl.isNullOrBlank() && !fetchedValidUrl.isNullOrBlank()) {
                LogHelper.logDebug(this, "MxVideoViewV2.playVideo: playUrl is blank but fetchValidPlayUrl is available, using it as fallback")
                curUrl = fetchedValidUrl
                LogHelper.logDebug(this, "MxVideoViewV2.playVideo: Using fetchValidPlayUrl as playUrl: ${curUrl.take(100)}")
                // Falls back to fetchValidPlayUrl when the resolution-specific URL is blank, then
                // returns early, so history sync, the mobile-tip reset and the next-video labels
                // below are skipped on this path. The action is 0 for a first load (pre blank) and
                // 8 when another video was playing.
                setVideoPath(pre, curUrl, v.fetchKeys(mResolutionType), 0, if (pre.isNullOrBlank()) 0 else 8)
                loadVideoCover()
                findViewById<TextView>(R.id.tv_title).text = v.display_name ?: v.name.orEmpty()
                return
            }

            // Reloads only when the URL changed or nothing was playing before. History for the
            // previous URL is synced at the current position before the path is replaced, so the
            // order of these calls matters.
            if (pre != preUrl || pre.isNullOrBlank()) {
                ProgramLiveManager.synchroHistory(pre, currentPositionWhenPlaying)
                mShowedMobileTip = false
                mediaUITypeCompat()
                setVideoPath(pre, preUrl, playKeys, 0, if (pre.isNullOrBlank()) 0 else 8)
            }
            loadVideoCover()

            val curTitle = v.display_name ?: v.name
            findViewById<TextView>(R.id.tv_title).text = curTitle.orEmpty()
        } else {
            // This branch handles the same model played again, for example after a resolution
            // switch. A blank URL shows the error UI instead of loading.
            val curUrl = playUrl
            if (curUrl.isNullOrBlank()) {
                changeUiToError()
            } else {
                val pre = preUrl
                preUrl = playUrl
                LogHelper.logDebug(this, "playVideo 相同model 不同分辨率 mResolutionType:====$mResolutionType ==preUrl:===$preUrl===curUrl:==$curUrl")
                // Action 7 resets the player and seeks to the position captured here, so playback
                // resumes where it was after a resolution change. When the URL is unchanged,
                // nothing is reloaded.
                if (pre != curUrl) {
                    mShowedMobileTip = false
                    mediaUITypeCompat()
                    setVideoPath(
                        pre,
                        curUrl,
                        playKeys,
                        currentPositionWhenPlaying,
                        7
                    )
                }
            }
        }
        // Auto-play-next is offered only if the next video has a valid URL. Otherwise the label
        // shows the current title, wrapped in a play-list string when a play list is both
        // supported and shown.
        val supportAutoPlayNext = !event?.nextVideo?.fetchValidPlayUrl.isNullOrBlank()
        var title = v.display_name ?: v.name.orEmpty()
        if (!supportAutoPlayNext) {
            findViewById<TextView>(R.id.tv_next_play).text =
                if(mSupportPlayList && mShowPlayList) StringUtils.getString(2131821351, title) else title
            ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_auto_play), View.GONE)
            findViewById<TextView>(R.id.tv_play_now).setText(2131821354)
        } else {
            // In this branch the countdown text is built with a fixed value of 3.
            if (event?.nextVideo != null) {
                title = event?.nextVideo?.display_name ?: event?.nextVideo?.name.orEmpty()
                ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_auto_play), View.VISIBLE)
                findViewById<TextView>(R.id.tv_play_now).setText(2131821353)
                findViewById<TextView>(R.id.tv_next_play).text = StringUtils.getString(2131821352, title)
                findViewById<TextView>(R.id.tv_auto_play).text =
                    StringUtils.getString(2131821347, 3)
            }
        }
    }

    /**播放视频 */
    fun playVideoByAction(action: Int, param: Int) {
        LogHelper.logDebug(this, "playVideoByAction action:====$action ====param:====$param===playUrl:===$playUrl")
        // While paused on mobile data, playback stays blocked until the user allows mobile data.
        // The mobile-data pause UI is shown instead.
        if (mPausedInMobileData && !mCanPlayWithMobileData) {
            changeUiToMobileDataPause()
            return
        }
        // With no URL, nothing is played, and playAction and mSeekPos keep their previous values.
        if (playUrl.isNullOrBlank()) return
        playAction = action
        when (action) {
            // For actions 0 and 8, a param of 0 or below means start from the current position
            // with no seek.
            0, 8 -> {
                if (param > 0) playerHelper?.seekTo(param)
                playerHelper?.play()
            }
            2 -> {
                playerHelper?.apply {
                    setSelfPaused(false)
                    seekTo(param)
                    play()
                }
            }
            // Action 6 restarts from the beginning. Speed is reapplied after reset, because the
            // code sets it again whenever the helper's speed differs from mPlayerSpeed.
            6 -> {
                playerHelper?.apply {
                    reset()
                    //修改点播状态
                    if (getSpeed() != mPlayerSpeed) {
                        setSpeed(mPlayerSpeed)
                    }
                    play()
                    LogHelper.logDebug(this@MxVideoViewV2,"playVideoByAction restart cur:===${getCurrentTime()}")
                    setTextAndProgress(flag = true)
                    ToastUtils.showNormalById(2131821380)
                }
            }
            7 -> {
                playerHelper?.apply {
                    reset()
                    if (param > 0) seekTo(param)
                    play()
                }
            }
            // Actions 1 and 5 both seek and play, and differ only in the toast shown.
            1 -> {
                playerHelper?.apply {
                    seekTo(param)
                    play()
                    ToastUtils.showNormalById(2131821359)
                }
            }
            5 -> {
                playerHelper?.apply {
                    seekTo(param)
                    play()
                    ToastUtils.showNormalById(2131821360)
                }
            }
            // Action 4 is like 7, but also restores the chosen playback speed after reset.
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
                playerHelper?.reset()
                //修改点播状态
                if (playerHelper?.getSpeed() != mPlayerSpeed) {
                    playerHelper?.setSpeed(mPlayerSpeed)
                }
                playerHelper?.play()
            }
        }
        // param is stored for every action that reached the switch, including ones where it was
        // not used as a seek target.
        this.mSeekPos = param
    }


    /**
     * Unregisters the network watcher and disposes timers before the player is destroyed. Clearing
     * event and uiEvent drops callbacks to the host.
     */
    fun release() {
        LogHelper.logDebug(this, "release")
        NetworkMonitor.removeWatcher(this)
        autoPlayTimer?.dispose()
        autoPlayTimer = null
        mCompositeDisposable.d()
        cancelProgressTimer()
        cancelDismissControlViewTimer()
        releaseRenderMediaView()
        event = null
        uiEvent = null
        // Errors from destroying the player are caught so that playerHelper is still cleared.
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
     * Calls playVideo again with the same model, which takes the same-model branch. With no model
     * set, nothing happens.
     */
    fun replay() {
        playModel?.let { playVideo(it) }
    }


    protected fun resolveUIState(state: Int) {
        when (state) {
            3 -> {
                changeUiToPlayingShow()
                // The auto-hide timer for the controls runs while playing or preparing. It is
                // cancelled on pause, completion and normal states so the controls stay visible.
                startDismissControlViewTimer()
            }

            4 -> {
                // The pause tip is hidden when the pause was caused by mobile data or when there
                // is no URL.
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
}
