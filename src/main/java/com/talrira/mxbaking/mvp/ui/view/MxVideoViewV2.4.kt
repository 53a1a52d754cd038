package com.talrira.mxbaking.mvp.ui.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrira.commonres.recyclerview.SimpleAnimatorListener
import com.talrira.commonres.view.progress.CircleProgress
import com.talrira.commonsdk.base.net.NetworkChangeWatcher
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.mxbaking.R
import com.talrira.mxbaking.manage.ProgramLiveManager
import com.talrira.video.avroom.component.presenter.MultiVodPlayerHelper
import com.talrira.video.avroom.component.presenter.view.VodPlayerView
import io.reactivex.disposables.Disposable

class MxVideoViewV2 @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VodPlayerView, SeekBar.OnSeekBarChangeListener,
        NetworkChangeWatcher {
    private var mShowPlayList: Boolean = true
    /**
     * Fades the play tip over 300 ms and only then sets it GONE, so it stays laid out during the
     * fade.
     */
    private val dismissPauseTipTask: Runnable = Runnable {
        if (findViewById<TextView>(R.id.tv_play_tip) != null) {
            MXAnimationUtils.dismissWithAnimationFromAlpha(findViewById<TextView>(R.id.tv_play_tip), 300L, object : MXAnimationUtils.IAnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_play_tip), View.GONE)
                }

            })
        }
    }
    /**
     * Same fade-then-GONE sequence for the drag progress dialog.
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
    private var aspect: Int = 0
    private var videoFitCenterFill: Boolean = true
    var mLockCurScreen = false
        private set

    var mCurrentState = 0
        private set
    private var mAnimingControlPanel: Boolean = false

    var mIfCurrentIsFullscreen: Boolean = false
        private set
    private var mSupportCollect:Boolean=false
    private var mSupportPlayList:Boolean=false

    var playerHelper: MultiVodPlayerHelper? = null
        private set

    private var slideProgress: Int = 0
    private var event: Event? = null

    interface Event {
        fun switchScreenMode(fullScreen: Boolean)
        fun onClickCollect(toCollect:Boolean): Boolean
        fun onClickVipPrivilege()
        fun onClickBuyVip()
        fun onClickBuyLesson()
        fun onClickPlayList()  // 点击视频内播放列表
        fun onClickRetryLoadVideo()
        fun onClickLockScreen(lock: Boolean)
        fun onClickShare()
        fun onClickStudyProgress() //点击学习进度
        fun onPlayerStateChanged(state: Int)
        fun toPlayNextVideo()
        fun getNextVideo(): AspectMedia?
        fun onPlayingProgressChanged(cur: Int, duration: Int)
        fun onProgress1MinuteChanged()  //长度达到1分钟回调
    }

    private fun setVideoPath(
            pre: String?,
            url: String,
            keys: Map<String, Any>? = null,
            t: Int = 0, action: Int = 0
    ) {
        LogHelper.logDebug(this, "MxVideoViewV2.setVideoPath: pre=${pre?.take(50)}, url=${url.take(100)}, url.isBlank=${url.isBlank()}, keys=${keys != null}, action=$action")

        // In state 3, playback is paused before the path changes if the new url is blank or the
        // action is anything but 7 or 8. Actions 7 and 8 with a non-blank url leave the current
        // playback running.
        if (mCurrentState == 3 && (url.isBlank() ||
                        (action != 7 && action != 8))) {
            onVideoPause()
        }
        // State becomes 1 before the blank check, so a blank url still leaves the view in state 1
        // while the error UI is shown.
        this.mCurrentState = 1
        LogHelper.logDebug(this, "MxVideoViewV2.setVideoPath: preurl=${pre?.take(50)}, url=${url.take(100)}, keys=${keys != null}, keys.size=${keys?.size ?: 0}")

        if (url.isBlank()) {
            // 出现url为空的情况，直接错误
            LogHelper.logDebug(this, "MxVideoViewV2.setVideoPath: url is blank, calling changeUiToError()")
            changeUiToError()
            return
        }
        LogHelper.logDebug(this, "MxVideoViewV2.setVideoPath: setting video path to player, keys.isNullOrEmpty=${keys.isNullOrEmpty()}")
        if (keys.isNullOrEmpty()) {
            playerHelper?.setVideoPath(url)
            LogHelper.logDebug(this, "MxVideoViewV2.setVideoPath: set videoPath directly to $url")
        } else {
            playerHelper?.setVideoPath(url, keys)
            LogHelper.logDebug(this, "MxVideoViewV2.setVideoPath: set videoPath with keys, url=$url")
        }

        // 观看时长进度
        val historyTime = ProgramLiveManager.getHistoryTime(url)
        event?.onPlayerStateChanged(0)
        LogHelper.logDebug(this, "MxVideoViewV2.setVideoPath: calling playVideoByAction with action=$action, time=${if (t > 0) t else historyTime}")
        // An explicit t above zero wins over the stored history time for this url. With the
        // default t = 0, playback resumes from the history time.
        playVideoByAction(action, if (t > 0) t else historyTime)
    }

    private fun setViewShowState(view: View?, visibility: Int) {
        // Visibility is written only when it changes.
        if (view != null && visibility != view.visibility) {
            view.visibility = visibility
        }
    }

    /**
     * With no argument the call toggles, keyed on top_bar visibility.
     */
    private fun showOrHideControllerUi(isShow: Boolean = findViewById<ConstraintLayout>(R.id.top_bar).visibility != View.VISIBLE) {
        LogHelper.logDebug(this, "showOrHideControllerUi isShow=$isShow，mAnimingControlPanel=$mAnimingControlPanel")
        // Calls made while a panel animation runs are dropped. The flag is cleared only in
        // toggleAnimaEnd, so an animation whose end callback never fires keeps the panel frozen.
        if (mAnimingControlPanel) return
        // In locked fullscreen only middle_bar and bottom_progress_bar animate; top_bar and
        // bottom_bar are left as they are.
        if (mLockCurScreen && mIfCurrentIsFullscreen) {
            // 全屏抽屉锁定状态下
            if (isShow) {
                controllerAnimationStart(true)
                // The busy flag is set only when at least one of the two views will animate.
                // Otherwise no end callback would arrive to clear it.
                if (findViewById<ConstraintLayout>(R.id.middle_bar).visibility != View.VISIBLE || findViewById<ProgressBar>(R.id.bottom_progress_bar).visibility != View.VISIBLE) {
                    mAnimingControlPanel = true
                    cancelDismissControlViewTimer()
                }
                if (findViewById<ConstraintLayout>(R.id.middle_bar).visibility != View.VISIBLE) {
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
            // When unlocked, show runs only while top_bar is hidden and hide only while it is
            // visible, so repeated calls do not restart the animation.
            if (isShow && findViewById<ConstraintLayout>(R.id.top_bar).visibility != View.VISIBLE) {
                LogHelper.logDebug(this, "showOrHideControllerUi start show")
                mAnimingControlPanel = true
                controllerAnimationStart(true)
                cancelDismissControlViewTimer()
                // middle_bar is faded in only from GONE; an INVISIBLE middle_bar stays as it is.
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
                MXAnimationUtils.displayWithAnimationFromBottom(findViewById<ConstraintLayout>(R.id.bottom_bar), 300L, object : MXAnimationUtils.IAnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        toggleAnimaEnd()
                        if (!mLockCurScreen)
                            // Once the full panel is shown, the thin bottom progress bar is hidden
                            // unless the screen is locked.
                            ViewUtils.setViewVisibility(this@MxVideoViewV2.findViewById<ProgressBar>(R.id.bottom_progress_bar), View.GONE)
                    }
                })
            } else if (!isShow && findViewById<ConstraintLayout>(R.id.top_bar).visibility == View.VISIBLE) {
                LogHelper.logDebug(this, "showOrHideControllerUi start hide")
                mAnimingControlPanel = true
                controllerAnimationStart(false)
                cancelDismissControlViewTimer()
                // middle_bar is hidden along with the panel only while cp_progress is not GONE;
                // otherwise it keeps its current visibility.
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
                        // After the panel hides in locked fullscreen, the thin progress bar comes
                        // back so progress stays visible.
                        if (mLockCurScreen && mIfCurrentIsFullscreen) {
                            ViewUtils.setViewVisibility(this@MxVideoViewV2.findViewById<ProgressBar>(R.id.bottom_progress_bar), View.VISIBLE)
                        }
                    }
                })
            }
        }
    }


    private fun showPlayTip(pause: Boolean = true) {
        // Removing the pending dismiss keeps an earlier tip's 1.5 s timer from cutting the new tip
        // short.
        findViewById<TextView>(R.id.tv_play_tip).removeCallbacks(dismissPauseTipTask)
        findViewById<TextView>(R.id.tv_play_tip).isSelected = pause
        if (findViewById<TextView>(R.id.tv_play_tip).visibility != View.VISIBLE) {
            findViewById<TextView>(R.id.tv_play_tip).visibility = View.VISIBLE
        }
        // Alpha is reset because an interrupted fade-out may have left the tip partly transparent.
        findViewById<TextView>(R.id.tv_play_tip).alpha = 1f
        findViewById<TextView>(R.id.tv_play_tip).setText(if (pause) 2131821350 else 2131821349)
        // The tip fades out 1500 ms after the latest call.
        findViewById<TextView>(R.id.tv_play_tip).postDelayed(dismissPauseTipTask, 1500L)
    }

    // 拖动结束后，进度差超过500时跳转到拖动位置
    private val slideSeekTask = Runnable {
        // The progress dialog is dismissed whether or not a seek follows.
        findViewById<ConstraintLayout>(R.id.progress_dialog).post(progressDragDismissTask)
        val cur = playerHelper?.getCurrentTime().longOrDefault().toInt()
        LogHelper.logDebug(this@MxVideoViewV2, "slideSeekTask cur:===" + cur + "====slideProgress:====" + slideProgress + "===delta:===" + (slideProgress - cur))
        // Seeks only when the dragged position and the current time differ by more than 500 either
        // way. With slideProgress 12000, cur 11700 (delta 300) does nothing, while cur 11100
        // (delta 900) seeks to 12000.
        if (Math.abs(slideProgress - cur) > 500) {
            // The seek happens at once only when the state is not 4 and mHadPlaying is set;
            // otherwise it waits 150 ms. In both paths a mobile-data pause is lifted first so the
            // seek can resume playback.
            if (mCurrentState != 4 && mHadPlaying) {
                if (mPausedInMobileData) {
                    setMCanPlayWithMobileData(true)
                }
                playVideoByAction(2, slideProgress)
            } else {
                postDelayed(Runnable {
                    if (mPausedInMobileData) {
                        setMCanPlayWithMobileData(true)
                    }
                    playVideoByAction(2, slideProgress)
                }, 150)
            }
        }
    }

    private fun surfaceAspectSet(aspect: Int) {
        // The helper is called only on a real change, so repeated calls with the same aspect do
        // nothing.
        if (this.aspect != aspect) {
            this.aspect = aspect
            playerHelper?.setAspectRatio(aspect)
        }
    }

    private fun surfaceFullScreenModeToggle() {
        // Aspect flips between 0 and 1 on each call.
        surfaceAspectSet(if (aspect == 1) 0 else 1)
        // Fill mode holds only when iv_fullsurface is selected and the aspect is 1.
        videoFitCenterFill = findViewById<ImageView>(R.id.iv_fullsurface).isSelected && aspect == 1
        updateSurfaceModeView()
    }

    private fun switchScreenMode(fullScreen: Boolean) {
        LogHelper.logDebug(this@MxVideoViewV2, "switchScreenMode fullScreen is  :===" + fullScreen
                + "===== orientation is :===" + resources.configuration.orientation)
        event?.switchScreenMode(fullScreen)
    }

    /**
     * Null disposables are ignored.
     */
    private fun toDipose(disposable: Disposable?) {
        if (disposable != null) mCompositeDisposable.b(disposable)
    }


    /**
     * Every animation end clears the busy flag and restarts the auto-dismiss timer. When two views
     * animate, the timer is restarted by whichever finishes last.
     */
    private fun toggleAnimaEnd() {
        mAnimingControlPanel = false
        startDismissControlViewTimer()
    }

    /**
     * 封面隐藏动画
     */
    private fun unloadVideoCover() {
        // For audio urls the cover stays up, since there is no picture to reveal.
        if (!isAudioUrl()) {
            if (findViewById<ImageView>(R.id.video_cover).visibility == View.VISIBLE) {
                findViewById<ImageView>(R.id.video_cover).animate().alpha(0f).setDuration(2500).setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator?) {
                        // Alpha is put back to 1 after the fade so the cover is opaque the next
                        // time it is shown.
                        findViewById<ImageView>(R.id.video_cover)?.alpha = 1f
                        findViewById<ImageView>(R.id.video_cover)?.visibility = View.GONE
                    }
                }).start()
            }
        }
    }


    //更新收藏状态图标
    private fun updateCollectIcon(){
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
        // The play list entry shows only when the list is supported, allowed, and the view is
        // fullscreen; every other case hides it.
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
}
