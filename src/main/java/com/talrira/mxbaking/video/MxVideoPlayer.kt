/*
 * A video player view built on StandardGSYVideoPlayer that supplies its own layouts, a
 * playback-speed picker, screen-lock handling, animated top and bottom control bars and custom
 * start-button icons. Each overridden player callback runs the base behaviour first, then forwards
 * the same call to an optional mediaPlayerListener, which is cleared on detach. Speed changes flow
 * from the tv_speed label to the SpeedSwitchView; its callback notifies mSpeedViewListener,
 * applies the speed and relabels tv_speed. Progress reaching 100 resets both. The brightness
 * progress bar is looked up once per dialog and dropped when that dialog is dismissed.
 */
package com.talrira.mxbaking.video

import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.view.MXAnimationUtils
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * Description: 播放器
 */
open class MxVideoPlayer : StandardGSYVideoPlayer {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, fullFlag: Boolean) : super(context, fullFlag)
    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.common_mx_video_layout
    }

    /**
     * These getters call findViewById on every access instead of caching, so they always read the
     * currently inflated common_mx_video_layout.
     */
    val retryContainer: View get() = findViewById<ConstraintLayout>(R.id.cl_retry)
    val retryErrorView: TextView get() = findViewById<TextView>(R.id.tv_retry_text)
    val retryBtn: View get() = findViewById<TextView>(R.id.btn_retry)
    val shareBtn: View get() = findViewById<ImageView>(R.id.iv_share)

    override fun init(context: Context?) {
        super.init(context)
        // The lock icon is made visible at init, and the class and material-library labels are
        // hidden for every instance.
        mLockScreen.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_class).visibility = View.GONE
        findViewById<TextView>(R.id.tv_material_library).visibility = View.GONE
        // The safe call skips the small start button when the layout lacks it; when present, it
        // starts or pauses through the same clickStartIcon path as the main button.
        findViewById<ImageView>(R.id.iv_video_play_small)?.let{//小窗口的开始按钮
            it.setOnThrottleClickListener{
                clickStartIcon()
            }
        }

        findViewById<TextView>(R.id.tv_speed).setOnThrottleClickListener {
            findViewById<SpeedSwitchView>(R.id.ssv_speed).toggleDialog(true)
        }

        // The picker is seeded with the player's current mSpeed, so it opens on the active speed.
        findViewById<SpeedSwitchView>(R.id.ssv_speed).initData(mSpeed, object : SpeedSwitchView.SpeedSwitchListener {
            override fun onSpeedSwitch(speed: Float) {
                mSpeedViewListener?.onSpeedSwitch(speed)
                setSpeedPlaying(speed, true)
                // The label is chosen from mSpeed after setSpeedPlaying(speed, true) has run.
                // Picking 1.25 gives "1.25X"; a speed outside the four cases, such as 1.0, keeps
                // the generic "倍速" text.
                var speedTxt = "倍速"
                when(mSpeed) {
                    0.5f -> speedTxt = "0.5X"
                    1.25f -> speedTxt = "1.25X"
                    1.5f -> speedTxt = "1.5X"
                    2f -> speedTxt = "2X"
                }
                findViewById<TextView>(R.id.tv_speed).text = speedTxt
            }
        })
    }


    /**
     * Receives each forwarded callback only after the base class has handled it; null means no
     * forwarding.
     */
    var mediaPlayerListener: GSYMediaPlayerListener? = null
    override fun onVideoPause() {
        super.onVideoPause()
        mediaPlayerListener?.onVideoPause()
    }

    override fun onVideoResume() {
        super.onVideoResume()
        mediaPlayerListener?.onVideoResume()
    }

    override fun onBufferingUpdate(percent: Int) {
        super.onBufferingUpdate(percent)
        mediaPlayerListener?.onBufferingUpdate(percent)
    }

    override fun onSeekComplete() {
        super.onSeekComplete()
        mediaPlayerListener?.onSeekComplete()
    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
        mediaPlayerListener?.onError(what, extra)
    }

    override fun onAutoCompletion() {
        super.onAutoCompletion()
        mediaPlayerListener?.onAutoCompletion()
    }

    override fun onCompletion() {
        super.onCompletion()
        mediaPlayerListener?.onCompletion()
    }

    override fun onBackFullscreen() {
        super.onBackFullscreen()
        mediaPlayerListener?.onBackFullscreen()
    }

    override fun onVideoSizeChanged() {
        super.onVideoSizeChanged()
        mediaPlayerListener?.onVideoSizeChanged()
    }

    override fun onPrepared() {
        super.onPrepared()
        mediaPlayerListener?.onPrepared()
    }

    override fun onInfo(what: Int, extra: Int) {
        super.onInfo(what, extra)
        mediaPlayerListener?.onInfo(what, extra)
    }

    override fun onVideoResume(seek: Boolean) {
        super.onVideoResume(seek)
        mediaPlayerListener?.onVideoResume(seek)
    }

    /**
     * 设置视频显示状态
     */
    override fun setViewShowState(view: View?, visibility: Int) {
        // Only the top and bottom containers are animated; every other view keeps the base
        // show/hide logic.
        if (view != mTopContainer && view != mBottomContainer){
            super.setViewShowState(view, visibility)
            return
        }

        // Animating only on a real change means repeated calls with the same visibility do
        // nothing, so a bar that is already showing does not replay its 300 ms slide.
        if (visibility == View.VISIBLE) {
            if (view?.visibility != View.VISIBLE) {
                if (view == mTopContainer) {
                    MXAnimationUtils.displayWithAnimationFromTop(
                        view,
                        300L,
                        null
                    )
                } else {
                    MXAnimationUtils.displayWithAnimationFromBottom(
                        view,
                        300L,
                        null
                    )
                }
            }
        } else {
            if (view?.visibility == View.VISIBLE) {
                if (view == mTopContainer) {
                    MXAnimationUtils.dismissWithAnimationFromTop(
                        view,
                        300L,
                        null
                    )
                } else {
                    MXAnimationUtils.dismissWithAnimationFromBottom(
                        view,
                        300L,
                        null
                    )
                }
            }
        }
    }


    protected var mSpeedDialog: Dialog? = null
    /**
     * Open so subclasses can substitute a different speed dialog layout.
     */
    open var mSpeedDialogResId = R.layout.layout_change_speed

    var mSpeedViewListener : SpeedSwitchView.SpeedSwitchListener? = null

    protected var mBrightnessProgress: ProgressBar? = null

    override fun getProgressDialogLayoutId(): Int {
        return R.layout.layout_player_video_progress
    }

    override fun getBrightnessLayoutId(): Int {
        return R.layout.layout_player_video_brightness
    }

    /**
     * Returns -1 instead of a text id; the brightness level is shown through the progress bar set
     * in showBrightnessDialog.
     */
    override fun getBrightnessTextId(): Int {
        return -1
    }

    override fun getVolumeLayoutId(): Int {
        return R.layout.layout_player_video_volume
    }

    override fun showProgressDialog(
        deltaX: Float, seekTime: String?, seekTimePosition: Int, totalTime: String?, totalTimeDuration: Int
    ) {
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration)
        // Runs after the base call so this total-time text replaces whatever the base set.
        mDialogTotalTime?.text = totalTime.toString()
    }

    override fun showBrightnessDialog(percent: Float) {
        super.showBrightnessDialog(percent)
        // Looked up lazily because the dialog exists only after super.showBrightnessDialog has
        // run.
        if (mBrightnessProgress == null) {
            mBrightnessProgress = mBrightnessDialog?.findViewById<ProgressBar>(R.id.brightness_progressbar)
        }
        // percent is scaled to 0–100 and rounded half up: 0.456 becomes 45.6 + 0.5 = 46.1, which
        // truncates to 46.
        mBrightnessProgress?.progress = (percent * 100).plus(0.5).toInt()
    }

    override fun dismissBrightnessDialog() {
        super.dismissBrightnessDialog()
        // Cleared so the next brightness dialog, which may be a new view, gets its own lookup.
        mBrightnessProgress = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Closes any open speed dialog and drops the listener, so the host is not called after the
        // view leaves the window.
        findViewById<SpeedSwitchView>(R.id.ssv_speed).toggleDialog(false)
        mediaPlayerListener = null
    }

    protected override fun updateStartImage() {
        var imageView: ImageView
        // Only an ImageView start button gets icons; any other start button type leaves this
        // method with no change.
        if (mStartButton != null && mStartButton is ImageView) {
            mStartButton.apply {
                imageView = this as ImageView
            }

        } else {
            return
        }
        // While playing, the large button is hidden and the small button shows pause. In every
        // other state, the large button shows play and the small button shows its play icon.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            imageView.visibility = View.GONE
            findViewById<ImageView>(R.id.iv_video_play_small).setImageResource(R.drawable.common_mx_pause)
        } else {
            imageView.setImageResource(R.drawable.common_mx_play)
            imageView.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_video_play_small).setImageResource(R.drawable.common_mx_small_play)
        }
    }

    override fun lockTouchLogic() {
        // Toggles the lock. Unlocking passes isRotateViewAuto to mOrientationUtils; locking passes
        // false, sets the lock icon and hides all controls.
        if (mLockCurScreen) {
            mOrientationUtils?.setEnable(isRotateViewAuto)
            mLockScreen.setImageResource(R.drawable.common_mx_unlock)
            mLockCurScreen = false
        } else {
            mOrientationUtils?.setEnable(false)
            mLockScreen.setImageResource(R.drawable.common_mx_lock)
            mLockCurScreen = true
            hideAllWidget()
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
        // A progress of 100 or more is treated as the end of playback. The speed picker and the
        // tv_speed label are both returned to their defaults.
        if (progress >= 100) {
            findViewById<SpeedSwitchView>(R.id.ssv_speed).resetSpeed()
            findViewById<TextView>(R.id.tv_speed).text = context.getString(R.string.common_mx_speed)
        }
    }

    /**
     * Sets visibility on iv_share directly, the same view exposed by shareBtn.
     */
    fun setShareVisibility(visibility: Int) {
        findViewById<ImageView>(R.id.iv_share).visibility = visibility
    }
}
