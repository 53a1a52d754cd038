/*
 * Wraps the GSY standard video player with this app's own layouts, icons and controls, and passes
 * its playback callbacks on to an optional outside listener. The layout and drawable getters
 * supply the resources the base player inflates. init hides the lock-screen button and makes the
 * play icon call clickStartIcon. addBackListener shows either the close icon or the back arrow and
 * returns the player for chaining. setViewShowState fades only the top and bottom bars and leaves
 * every other view to the base class, while each playback callback runs the base behaviour first
 * and then the listener.
 */
package com.talrira.mxbaking.video

import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.view.MXAnimationUtils
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import kotlinx.android.synthetic.main.layout_simple_player.view.*
import moe.codeest.enviews.ENDownloadView

/**
 * @describe: 重写一个简单播放器封装
 */

class MxSimplePlayer : StandardGSYVideoPlayer {

    override fun getLayoutId(): Int {
        return R.layout.layout_simple_player
    }

    override fun getVolumeLayoutId(): Int {
        return R.layout.video_setting_volume
    }

    override fun getBrightnessLayoutId(): Int {
        return R.layout.video_setting_bright
    }

    override fun getEnlargeImageRes(): Int {
        return R.drawable.video_enlarge
    }

    override fun getShrinkImageRes(): Int {
        return R.drawable.video_shrink
    }

    override fun getProgressDialogLayoutId(): Int {
        return R.layout.layout_dialog_progress
    }

    override fun getBrightnessTextId(): Int {
        return -1
    }

    /**
     * Optional receiver of the forwarded playback callbacks; callers assign it, and
     * onDetachedFromWindow sets it back to null so the player stops holding it once the view
     * leaves the window.
     */
    var mediaPlayerListener: GSYMediaPlayerListener? = null

    constructor(context: Context?, fullFlag: Boolean) : super(context, fullFlag)

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context?) : super(context)

    override fun init(context: Context?) {
        // Runs first because the base init inflates the layout from getLayoutId, and mLockScreen
        // and the synthetic iv_play view are only available after that.
        super.init(context)
        mLockScreen.visibility = View.GONE
        initListener()
    }

    private fun initListener() {
        iv_play.setOnThrottleClickListener {
            clickStartIcon()
        }
    }

    /**
     * 添加关闭/返回事件，并设置显示的type
     */
    fun addBackListener(isShowCloseBtn: Boolean = false, listener: (View) -> Unit): MxSimplePlayer {
        // Only one of the two buttons is shown and given the listener; the hidden one gets no
        // listener from this call.
        if (isShowCloseBtn) {
            iv_close.visibility = View.VISIBLE
            back.visibility = View.GONE
            iv_close.setOnThrottleClickListener {
                listener(it)
            }
        } else {
            iv_close.visibility = View.GONE
            back.visibility = View.VISIBLE
            back.setOnThrottleClickListener {
                listener(it)
            }
        }
        // Returning the player allows chaining, e.g. player.addBackListener(true) { finish() }
        // shows iv_close and hides back.
        return this
    }

    override fun updateStartImage() {
        // Only the playing state shows the pause icon; every other state, such as paused, error or
        // complete, shows the play icon.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            iv_play.setImageResource(R.drawable.ic_player_pause)

        } else {
            iv_play.setImageResource(R.drawable.ic_player_play)

        }
    }

    /**
     * The bars are made visible through the overridden setViewShowState, so they fade in over 300
     * ms, while the lock button stays GONE as set in init.
     */
    override fun changeUiToPreparingShow() {
        setViewShowState(mTopContainer, View.VISIBLE)
        setViewShowState(mBottomContainer, View.VISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mLoadingProgressBar, View.VISIBLE)
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mLockScreen, View.GONE)
        if (mLoadingProgressBar is ENDownloadView) {
            //设置loading
            if ((mLoadingProgressBar as ENDownloadView).currentState === 0) {
                (mLoadingProgressBar as ENDownloadView).start()
            }
        }
    }

    override fun dismissBrightnessDialog() {
        super.dismissBrightnessDialog()
    }

    /**
     * Each of these getters runs a new findViewById lookup on every access instead of keeping a
     * reference.
     */
    val retryErrorView: TextView
        get() = findViewById(R.id.tv_retry_text)


    val retryBtn: View
        get() {
            return findViewById<TextView>(R.id.btn_retry)
        }

    val retryContainer: View
        get() {
            return findViewById<ConstraintLayout>(R.id.cl_retry)
        }

    override fun setViewShowState(view: View?, visibility: Int) {
        if (view === mTopContainer || view === mBottomContainer) {
            // top and bottom containers fade in and out instead of switching instantly
            if (visibility == View.VISIBLE) {
                // A bar fades in only if it is not already visible, so repeated show calls do not
                // restart the animation.
                if (view == null || view.visibility != View.VISIBLE) {
                    if (view === mTopContainer) {
                        MXAnimationUtils.displayWithAnimationAlpha(view, 300L, null)
                    } else {
                        MXAnimationUtils.displayWithAnimationAlpha(view, 300L, null)
                    }
                }
            } else {
                // Any value other than VISIBLE leads here, so INVISIBLE and GONE both fade out the
                // same way; the requested value is not applied directly, and the final visibility
                // is whatever the dismiss animation sets.
                if (view != null && view.visibility == View.VISIBLE) {
                    if (view === mTopContainer) {
                        MXAnimationUtils.dismissWithAnimationFromAlpha(view, 300L, null)
                    } else {
                        MXAnimationUtils.dismissWithAnimationFromAlpha(view, 300L, null)
                    }
                }
            }
        } else {
            super.setViewShowState(view, visibility)
        }

    }

    override fun onAutoCompletion() {
        // In each callback the base player updates its own state and UI first, so the listener
        // sees the player already in its new state.
        super.onAutoCompletion()
        mediaPlayerListener?.onAutoCompletion()
    }

    override fun onBackFullscreen() {
        super.onBackFullscreen()
        mediaPlayerListener?.onBackFullscreen()
    }

    override fun onBufferingUpdate(percent: Int) {
        super.onBufferingUpdate(percent)
        mediaPlayerListener?.onBufferingUpdate(percent)
    }

    override fun onCompletion() {
        super.onCompletion()
        mediaPlayerListener?.onCompletion()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the listener after the base detach work, which releases the outside listener
        // together with the view.
        mediaPlayerListener = null
    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
        mediaPlayerListener?.onError(what, extra)
    }

    override fun onInfo(what: Int, extra: Int) {
        super.onInfo(what, extra)
        mediaPlayerListener?.onInfo(what, extra)
    }

    override fun onPrepared() {
        super.onPrepared()
        mediaPlayerListener?.onPrepared()
    }

    override fun onSeekComplete() {
        super.onSeekComplete()
        mediaPlayerListener?.onSeekComplete()
    }

    override fun onVideoPause() {
        super.onVideoPause()
        mediaPlayerListener?.onVideoPause()
    }

    override fun onVideoResume() {
        super.onVideoResume()
        mediaPlayerListener?.onVideoResume()
    }

    override fun onVideoResume(seek: Boolean) {
        super.onVideoResume(seek)
        mediaPlayerListener?.onVideoResume(seek)
    }

    override fun onVideoSizeChanged() {
        super.onVideoSizeChanged()
        mediaPlayerListener?.onVideoSizeChanged()
    }

    override fun showProgressDialog(deltaX: Float, seekTime: String?, seekTimePosition: Int, totalTime: String?, totalTimeDuration: Int) {
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration)
        // After the base dialog is filled, the total-time label shows only the totalTime string,
        // e.g. "05:30".
        if (mDialogTotalTime != null) {
            mDialogTotalTime.text = "" + totalTime
        }
    }
}
