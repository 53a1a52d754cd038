/*
 * Base screen that plays one video in an MxVideoPlayer with a title, a back button and an optional
 * cover image. initViews reads the URL, cover and title from the launch extras, then configures
 * the player and starts playback straight away. Subclasses change the behaviour through initParam,
 * mIsShowThumb and the playerInit hook, which runs after the default setup and before playback
 * starts. Lifecycle callbacks pause and resume the player and finally release every GSY player,
 * and setPlayUrl swaps the source during the session.
 */
package com.talrira.mxbaking.video

import android.view.View
import android.widget.ImageView
import com.talrira.commonres.ui.MxBaseActivity
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.loadWithListener
import com.gyf.immersionbar.ImmersionBar
import com.talrira.commonres.NullActPresenter
import com.talrira.mxbaking.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

/**
 * 带全屏和返回键功能的播放器和专用 Activity
 *
 */
abstract class BaseVideoPlayerActivity : MxBaseActivity<NullActPresenter>() {

    /**
     * Looked up lazily, after the content view is set, so the layout must contain mxVideoPlayer.
     */
    protected val mPlayer by lazy { findViewById<MxVideoPlayer>(R.id.mxVideoPlayer) }
    protected var orientationUtils: OrientationUtils? = null
    var mVideoUrl: String = ""
    var mThumbUrl: String = ""
    var mTitleText: String = ""
    open val mIsShowThumb: Boolean = true


    override fun getContentViewId(): Int = R.layout.activity_base_video_player

    override fun initViews() {
        super.initViews()
        // initParam must run first because initVideo reads the fields it fills.
        initParam()
        initVideo()
    }

    open fun initParam() {
        // 播放地址
        intent?.extras?.apply {
            // Missing extras fall back to empty strings, so the player is set up with an empty URL
            // rather than null.
            mVideoUrl = getString("video_url") ?: ""
            mThumbUrl = getString("video_thumb_url") ?: ""
            mTitleText = getString("video_title") ?: ""
        }
    }

    private fun initVideo() {
        mPlayer?.apply {
            setUp(mVideoUrl, true, mTitleText)
            // The cover is skipped when a subclass turns it off or when no thumbnail URL was
            // passed.
            if (mIsShowThumb && mThumbUrl.isNotBlank()) {
                // 初始化显示的封面图片
                val imageView = ImageView(context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                thumbImageView = imageView
                imageView.loadWithListener(
                    mThumbUrl
                )
            }

            // 设置增加title
            titleTextView.visibility = View.VISIBLE
            //设置返回键
            backButton.visibility = View.VISIBLE
            //是否可以滑动调整
            setIsTouchWiget(true)
            orientationUtils = OrientationUtils(this@BaseVideoPlayerActivity, this)
            isAutoFullWithSize = true
            isNeedLockFull = true
            // 隐藏分享按钮
            shareBtn.visibility = View.GONE
            // Subclass customisations run here, so they can override any of the defaults above
            // before playback begins.
            playerInit()
            backButton.setOnThrottleClickListener {
                onBackPressed()
            }
            // 自动播放
            startPlayLogic()
        }
    }

    open fun MxVideoPlayer.playerInit() { }

    protected fun setPlayUrl(playUrl : String?) {
        // A null URL leaves the current playback as it is; otherwise the player reuses the
        // existing title.
        playUrl ?: return
        mVideoUrl = playUrl
        mPlayer.setUp(mVideoUrl, true, mTitleText)
        mPlayer.startPlayLogic()
    }

    override fun onBackPressed() {
        // Clears the player's callbacks before leaving, so none of them fires against the closing
        // activity.
        mPlayer.setVideoAllCallBack(null)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases all GSY players globally, not only this screen's player.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        mPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        mPlayer.onVideoResume()
    }

    override fun initImmersionBar(bar: ImmersionBar) {

    }

    protected fun showRetryView(isShow : Boolean) {
        // Does nothing if the player or its retry container is missing.
        val retryContainer = mPlayer?.retryContainer ?: return

        retryContainer.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun getWindowColorRes(): Int {
        return com.talrira.log.R.color.black
    }
}
