/*
 * Screen that plays one video from a URL passed in the launch intent, with a cover image shown
 * before playback starts. initViews reads the extras first and only then builds the player,
 * because initVideo uses the URL, title, cover and close-button flag that initParam stores. A back
 * press first leaves landscape mode and closes the screen only on a later press. onDestroy frees
 * the orientation listener and all playing videos.
 */
package com.talrira.mxbaking.video

import com.talrira.commonsdk.image.loadWithListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.MxBaseActivity
import com.talrira.commonsdk.utils.LogHelper
import com.gyf.immersionbar.ImmersionBar
import com.talrira.commonres.NullActPresenter
import com.talrira.commonservice.utils.loadTransformedImage
import com.talrira.mxbaking.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

/**
 * <p>
 *     desc: 视频播放
 * </p >
 */
@Route(path = "/Main/TipVideoPlayerActivity")
class TipVideoPlayerActivity : MxBaseActivity<NullActPresenter>() {

    var orientationUtils: OrientationUtils? = null

    var mVideoUrl: String = ""
    var mThumbUrl: String = ""
    var mVideoTitle: String = ""
    var mShowCloseBtn = false

    /**
     * Looked up with findViewById on every access, so it works only after the content view has
     * been set.
     */
    private val mPlayer: MxSimplePlayer
        get() = findViewById(R.id.msp_player)

    override fun getContentViewId(): Int = R.layout.activity_tip_video_player

    override fun initImmersionBar(bar: ImmersionBar) {
        setTranslucentStatus(true)
    }

    /**
     * 初始化参数
     */
    private fun initParam() {
        intent?.let {
            it.extras?.let {
                // Missing extras leave empty strings and a false close-button flag, since
                // getBoolean defaults to false.
                this.mVideoUrl = it.getString("video_url") ?: ""
                this.mVideoTitle = it.getString("video_title") ?: ""
                this.mThumbUrl = it.getString("video_thumb_url") ?: ""
                this.mShowCloseBtn = it.getBoolean("show_close_btn")
            }
        }
        LogHelper.logDebug(this, "视频的url：" + mVideoUrl)
        LogHelper.logDebug(this, "视频的封面：" + mThumbUrl)

    }

    /**
     * 初始化播放器
     */
    private fun initVideo() {

        // Must exist before the fullscreen button handler below runs, because that handler calls
        // resolveByClick on it to rotate the screen.
        orientationUtils = OrientationUtils(this, mPlayer)

        mPlayer.setUp(mVideoUrl, true, mVideoTitle)

        val imageView = ImageView(mPlayer.context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER

        mPlayer.setThumbImageView(imageView)

        // When there is no cover URL, a bundled default image is shown instead.
        if(!mThumbUrl.isBlank()){
            imageView.loadWithListener(mThumbUrl)
        }else{
            imageView.loadTransformedImage(com.talrira.log.R.mipmap.ad_default, 16,  6)
        }

        mPlayer.titleTextView.visibility = View.GONE

        //设置旋转
        mPlayer.fullscreenButton.setOnThrottleClickListener(block = {
            orientationUtils?.resolveByClick()
        })

        mPlayer.setIsTouchWiget(false)
        mPlayer.findViewById<ImageView>(R.id.iv_close).visibility = View.GONE

        // The player's back action is routed through onBackPressed, so it gets the same
        // landscape-first handling. Playback starts right after setup.
        mPlayer.addBackListener(mShowCloseBtn) { onBackPressed() }
                .startPlayLogic()
    }


    override fun initViews() {
        super.initViews()
        initParam()
        initVideo()
    }


    override fun onBackPressed() {
        // In landscape, clicking the fullscreen button runs resolveByClick to return to portrait,
        // and the screen stays open.
        if (orientationUtils != null && orientationUtils!!.screenType ==  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mPlayer.getFullscreenButton().performClick()
            return
        }
        mPlayer.setVideoAllCallBack(null)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        orientationUtils?.releaseListener()
        GSYVideoManager.releaseAllVideos()
    }

}
