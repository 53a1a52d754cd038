package com.talrira.mxbaking.mvp.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrira.commonres.view.progress.CircleProgress
import com.talrira.commonsdk.base.NetworkMonitor
import com.talrira.commonsdk.base.net.NetworkChangeWatcher
import com.talrira.commonsdk.extend.dispatchThrottledClick
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.view.listener.VideoFullGestureListener
import com.talrira.mxbaking.video.SpeedSwitchView
import com.talrira.mxbaking.video.VideoResolutionSwitchView
import com.talrira.video.avroom.component.presenter.view.VodPlayerView

class MxVideoViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VodPlayerView, SeekBar.OnSeekBarChangeListener, NetworkChangeWatcher {

    /**
     * Position saved for the retry button, so a local replay resumes here instead of from zero.
     */
    private var mTemCurPosition: Int = 0
    var playModel: AspectMedia? = null
    var event: Event? = null

    interface Event {

        fun switchScreenMode(fullScreen: Boolean)

        fun getNextVideo(): AspectMedia?

        fun onClickVipPrivilege()

        fun onClickBuyVip()

        fun onClickBuyLesson()

        fun onClickStudyProgress()

        fun onClickPlayList()

        /**
         * Returns whether the collect change was accepted; only then is the icon updated.
         */
        fun onClickCollect(toCollect: Boolean): Boolean

        fun onClickShare()

        fun onClickLockScreen(lock: Boolean)

        fun onClickRetryLoadVideo()

        fun onPlayerStateChanged(state: Int)

        fun onProgress1MinuteChanged()

        fun onPlayingProgressChanged(cur: Int, duration: Int)

        fun toPlayNextVideo()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        // 增加查看手势
        setOnTouchListener(VideoFullGestureListener(this))

        //快进进度条监听
        findViewById<AppCompatSeekBar>(R.id.progress_bar).setOnSeekBarChangeListener(this)
        //播放按钮
        dispatchThrottledClick(findViewById<TextView>(R.id.tv_play_mobile)) {
            clickStartIcon()
        }
        //播放按钮
        dispatchThrottledClick(findViewById<ImageView>(R.id.iv_bottom_play)) {
            clickStartIcon()
        }
        //全屏切换
        dispatchThrottledClick(findViewById<ImageView>(R.id.iv_fullscreen)) {
            switchScreenMode(true)
        }
        //返回键
        dispatchThrottledClick(findViewById<ImageView>(R.id.iv_back2)) {
            switchScreenMode(false)
        }
        dispatchThrottledClick(findViewById<ImageView>(R.id.iv_back3)) {
            // The extra back buttons and the title forward to iv_back2's click, so leaving
            // fullscreen goes through one handler.
            findViewById<ImageView>(R.id.iv_back2).performClick()
        }
        dispatchThrottledClick(findViewById<ImageView>(R.id.iv_back4)) {
            findViewById<ImageView>(R.id.iv_back2).performClick()
        }
        dispatchThrottledClick(findViewById<TextView>(R.id.tv_title)) {
            findViewById<ImageView>(R.id.iv_back2).performClick()
        }
        //锁屏
        dispatchThrottledClick(findViewById<ImageView>(R.id.lock_screen)) {
            // The lock state is toggled first, so the event receives the new value of
            // mLockCurScreen.
            lockTouchLogic()
            event?.onClickLockScreen(mLockCurScreen)
        }
        // 重试
        dispatchThrottledClick(findViewById<TextView>(R.id.btn_retry)) {
            // A negative mCurrentState makes retry replay locally via playVideoByAction(4,
            // mTemCurPosition), resuming from the saved position; otherwise reloading is left to
            // the host through onClickRetryLoadVideo.
            if (mCurrentState < 0) {
                playVideoByAction(4, mTemCurPosition)
            } else {
                event?.onClickRetryLoadVideo()
            }
        }
        // 播放完毕
        dispatchThrottledClick(findViewById<ConstraintLayout>(R.id.cl_complete)) {

        }
        dispatchThrottledClick(findViewById<TextView>(R.id.tv_play_now)) { //播放下一节
            // When the auto-play label is visible, this button advances to the next lesson;
            // otherwise it replays the current one, unless playModel is set and
            // getVipPositiveAndNoWatchPermission holds, in which case the VIP panel is shown
            // instead of playing.
            if (findViewById<TextView>(R.id.tv_auto_play).visibility == View.VISIBLE) {
                event?.toPlayNextVideo()
            } else {
                val media = playModel
                if (media != null && getVipPositiveAndNoWatchPermission(media)) {
                    ViewUtils.setViewVisibility(findViewById<ConstraintLayout>(R.id.cl_vip), View.VISIBLE)
                } else {
                    clickStartIcon()
                }
            }
        }

        //学习进度
        dispatchThrottledClick(findViewById<CircleProgress>(R.id.cp_progress)) {
            // The controller UI is hidden before the host opens its own panel, so the two do not
            // overlap.
            showOrHideControllerUi(false)
            event?.onClickStudyProgress()
        }
        //目录
        dispatchThrottledClick(findViewById<TextView>(R.id.tv_play_list)) {
            showOrHideControllerUi(false)
            event?.onClickPlayList()
        }
        //倍率
        dispatchThrottledClick(findViewById<TextView>(R.id.tv_speed)) {
            showOrHideControllerUi(false)
            val ssvSpeed = findViewById<SpeedSwitchView>(R.id.ssv_speed)
            ssvSpeed.toggleDialog(true)
        }
        //清晰度
        dispatchThrottledClick(findViewById<TextView>(R.id.tv_resolution)) {
            playModel?.let {
                // listOfNotNull drops missing resolutions; for example, only 720 and 360 present
                // gives a size of 2, which is enough to open the picker.
                val streamList = listOfNotNull(it.resolution1080, it.resolution720, it.resolution360)
                // With one stream or none there is nothing to switch between, so the resolution
                // picker stays closed and the controller UI is left as is.
                if (streamList.size <=1) return@let
                showOrHideControllerUi(false)
                val ssvResolution = findViewById<VideoResolutionSwitchView>(R.id.ssv_resolution)
                ssvResolution.toggleDialog(true)
            }
        }
        //平铺
        dispatchThrottledClick(findViewById<ImageView>(R.id.iv_fullsurface)) {
            surfaceFullScreenModeToggle()
        }
        //分享
        dispatchThrottledClick(findViewById<ImageView>(R.id.iv_share)) {
            event?.onClickShare()
        }
        dispatchThrottledClick(findViewById<ImageView>(R.id.iv_share3)) {
            event?.onClickShare()
        }
        dispatchThrottledClick(findViewById<ImageView>(R.id.iv_share4)) {
            event?.onClickShare()
        }
        //收藏
        dispatchThrottledClick(findViewById<ImageView>(R.id.iv_collect)) {
            // The desired state is the inverse of the icon's current selection. The icon is only
            // updated when onClickCollect returns true, so a refused or failed request, or a null
            // event, leaves it unchanged.
            val toCollect = !findViewById<ImageView>(R.id.iv_collect).isSelected
            // A null event yields null, and comparing with true turns that into false.
            val collect = event?.onClickCollect(toCollect) == true
            if (collect) updateCollectIconStatus(toCollect)
        }
        dispatchThrottledClick(findViewById<ImageView>(R.id.iv_collect3)) {
            // Forwarding to iv_collect keeps the selected state of that one icon as the only
            // source of the toggle.
            findViewById<ImageView>(R.id.iv_collect).performClick()
        }
        dispatchThrottledClick(findViewById<ImageView>(R.id.iv_collect4)) {
            findViewById<ImageView>(R.id.iv_collect).performClick()
        }
        // 购买会员
        dispatchThrottledClick(findViewById<TextView>(R.id.tv_buy)) {
            event?.onClickBuyVip()
        }
        // 单节购买
        dispatchThrottledClick(findViewById<TextView>(R.id.tv_unlock)) {
            event?.onClickBuyLesson()
        }
        // 会员特权
        dispatchThrottledClick(findViewById<TextView>(R.id.tv45)) {
            event?.onClickVipPrivilege()
        }
        dispatchThrottledClick(findViewById<TextView>(R.id.tv44)) {
            event?.onClickVipPrivilege()
        }
        dispatchThrottledClick(findViewById<TextView>(R.id.tv41)) {
            event?.onClickVipPrivilege()
        }
        dispatchThrottledClick(findViewById<ImageView>(R.id.iv1)) {
            event?.onClickVipPrivilege()
        }
        dispatchThrottledClick(findViewById<ImageView>(R.id.iv4)) {
            event?.onClickVipPrivilege()
        }
        dispatchThrottledClick(findViewById<ImageView>(R.id.iv5)) {
            event?.onClickVipPrivilege()
        }
        //  加监听，以监听网络状态变化
        NetworkMonitor.addWatcher(this)
    }

}
