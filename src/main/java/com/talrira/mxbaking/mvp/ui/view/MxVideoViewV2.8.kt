package com.talrira.mxbaking.mvp.ui.view

import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonres.view.progress.CircleProgress
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonsdk.base.net.NetworkChangeWatcher
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.mxbaking.R
import com.talrira.mxbaking.video.SpeedSwitchView
import com.talrira.mxbaking.video.VideoResolutionSwitchView
import com.talrira.video.avroom.component.presenter.MultiVodPlayerHelper
import com.talrira.video.avroom.component.presenter.view.VodPlayerView
import com.shuyu.gsyvideoplayer.f.c_2
import io.reactivex.disposables.Disposable
import java.math.BigDecimal

class MxVideoViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VodPlayerView,
    SeekBar.OnSeekBarChangeListener, NetworkChangeWatcher {

    //当前的播放状态
    var mCurrentState = 0
    var mHadPlay = false
    var mHadPlaying = false
    var mHadPrepared = false
    var mHadSeekTouch = false
    //视频宽度
    var mVideoWidth = 0
    //视频高度
    var mVideoHeight = 0
    //当前的播放位置
    var mSeekPos = 0
    // 开头播放 音量
    var mVolume = -1
    var mMaxVolume = 0

    // 手势进度
    var mProgress = -1
    //当前屏幕的亮度
    var mLight = 255

    /**
     * 是不是横屏。
     */
    var mScreenLandscape = false

    /**
     * Callbacks from the player view to its host; the host decides navigation, purchase and
     * screen-mode changes.
     */
    open interface Event {
        fun onPlayerStateChanged(state: Int)
        fun onPlayingProgressChanged(cur: Int, duration: Int)
        fun toPlayNextVideo()
        fun onClickStudyProgress()
        /**
         * The return value tells the view whether the collect action was accepted.
         */
        fun onClickCollect(toCollect: Boolean): Boolean
        fun onClickPlayList()
        fun onClickShare()
        fun switchScreenMode(fullScreen: Boolean)
        fun onProgress1MinuteChanged()
        fun onClickLockScreen(lock: Boolean)
        fun onClickBuyLesson()
        fun onClickBuyVip()
        fun onClickVipPrivilege()
        fun onClickRetryLoadVideo()
        fun getNextVideo(): AspectMedia?
    }


    //是否允许在移动网络播放
    var mCanPlayWithMobileData = false
    var mPausedInMobileData = false
    var mShowedMobileTip = false

    var mShowVKey = false

    var playerHelper: MultiVodPlayerHelper? = null

    var mTouchingProgressBar = false
    /**
     * 全屏是否锁屏
     */
    var mLockCurScreen = false
    var mAnimingControlPanel = false
    /**
     * Milliseconds before the control panel hides itself.
     */
    var mDismissControlTime = 4000L


    //播放器使用的进度监听
    var progressListener: c_2? = null
    var mNeedLockFull = false


    /**
     * Mobile data tip is shown by default unless the host turns it off.
     */
    var mNeedShoMobileTip = true
    var mPauseBeforePrepared = false

    var mAudioManager: AudioManager? = null
    var mReleaseWhenLossAudio = true

    //音频焦点的监听
    var onAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { }


    var mHideKey = true

    /**
     * Raw resource ids; they only match resources of the same app build, so they change if
     * resources are regenerated.
     */
    var mLiteWaterMarkRes = 2131231767
    var mWaterMarkRes = 2131231766


    var mEnableWaterMark = true
    var mSupportStudyProgress = false

    var mSupportPlayList = false

    //是否支持展示分享入口
    var mSupportShare = true
    var mSupportCollect = false
    // 是否显示标题
    var mLiteWindowShowTitle = true

    //是否支持VIP相关功能
    var mSupportVipCheck = false

    //设置播放速度
    private var mPlayerSpeed = 1.0f
    /**
     * Seek target while dragging; enableProgressSeek gates user seeking.
     */
    var seekProgress = 0
    var enableProgressSeek = true
    var draging = false
    var aspect = 0

    var playModel: AspectMedia? = null

    fun setSpeed(speed: Float) {
        mPlayerSpeed = speed
        playerHelper?.setSpeed(speed)
        // Exact float compare is fine here only because normal speed is always passed as the
        // literal 1f; any other value takes the "NX" label path.
        if (speed == 1f) {
            findViewById<TextView>(R.id.tv_speed).setText(2131821159)
            ToastUtils.showNormalById(2131821378)
        } else {
            // BigDecimal built from the string form drops trailing zeros without float noise, so
            // 1.50 shows as "1.5X" and 2.0 as "2X".
            findViewById<TextView>(R.id.tv_speed).text = BigDecimal(speed.toString()).stripTrailingZeros().toPlainString() + "X"
            ToastUtils.showNormal(StringUtils.getString(2131821379, speed.toString()))
        }
    }

    // 添加支持悬浮窗播放
    var mSupportLiteWindow = false
    // 是不是 全屏播放
    var mIfCurrentIsFullscreen = false

    var isPurchased = false
    var salePrice = 0
    var originPrice = 0
    /**
     * Null event means no host callbacks are delivered.
     */
    var event: Event? = null

    //自动播放的counterDown
    var autoPlayTimer: Disposable? = null
    // 结束进度
    var endProgress = 0

    //屏幕旋转横竖屏
    fun screenLandscapePortraitMode(init: Boolean) {
        var landscape = context.getResources().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        mScreenLandscape = landscape
        LogHelper.logDebug(this, "updateScreenLandscapePortraitMode landscape:===" + landscape + "===mSupportLiteWindow：===" + mSupportLiteWindow)
        // The set is cloned from the current layout before any visibility changes and applied
        // after them, so applyTo reasserts the cloned constraints and visibilities over the
        // changes made in between.
        var constraintSet = ConstraintSet()
        constraintSet.clone(this)
        // The small inline style is used only when lite window is supported and the device is in
        // portrait; every other case, including portrait without lite window support, is treated
        // as fullscreen.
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
            // In portrait fullscreen the back button keeps its space (INVISIBLE) so neighbouring
            // views do not shift.
            findViewById<ImageView>(R.id.iv_back2).visibility = if (landscape) View.VISIBLE else View.INVISIBLE
            findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_back3).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.lock_screen).visibility = View.VISIBLE
            updateStudyProgressIcon()
            updatePlayListView()
            findViewById<TextView>(R.id.tv_speed).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_fullscreen).visibility = View.GONE
            LogHelper.logDebug(this, "screenLandscapePortraitMode top_bar visi===" + findViewById<ConstraintLayout>(R.id.top_bar).visibility)
            // The middle bar copies the top bar's current visibility so both panels show and hide
            // together after rotation.
            findViewById<ConstraintLayout>(R.id.middle_bar).visibility = findViewById<ConstraintLayout>(R.id.top_bar).visibility
            ViewUtils.setViewVisibility(findViewById<Group>(R.id.privilege_group), View.VISIBLE)
            updateResolutionStatus()
            findViewById<ImageView>(R.id.iv_watermark).setImageResource(mWaterMarkRes)
            findViewById<TextView>(R.id.tv4).textSize = 24f
        }
        // This call comes after the visibility edits, so the cloned state wins for any view the
        // set tracks; move the edits after it if they must stick.
        constraintSet.applyTo(this)
        // Margins are set after applyTo, so the constraint set cannot overwrite them; fullscreen
        // uses 40dp/20dp, the inline view 30dp/15dp.
        if (mIfCurrentIsFullscreen) {
            var layoutParams = findViewById<ImageView>(R.id.iv_watermark).getLayoutParams()
            // The margins are changed only when the layout params support margins; otherwise the
            // view keeps its current placement.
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
        // Aspect handling runs last so it sees the final fullscreen flag and margins.
        videoAspectSetting()
        // The control panel is shown only on a real rotation (not the first setup), in fullscreen,
        // and once the player has a state above zero.
        if (!init && mIfCurrentIsFullscreen && mCurrentState > 0) {
            showOrHideControllerUi(true)
        }
    }

    /**
     * Both the drag seek bar and the thin bottom bar get the same buffered value so they stay in
     * step; a missing view is skipped.
     */
    protected fun setSecondaryProgress(secProgress: Int) {
        findViewById<AppCompatSeekBar>(R.id.progress_bar)?.secondaryProgress = secProgress
        findViewById<ProgressBar>(R.id.bottom_progress_bar)?.secondaryProgress = secProgress
    }

}
