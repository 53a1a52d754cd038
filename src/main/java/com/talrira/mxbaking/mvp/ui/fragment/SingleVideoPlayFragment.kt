/*
 * Shows one video full screen. The cover image comes first and animates in from the thumbnail
 * bounds, and only then is a looping player attached and started. initView builds the player and
 * controller, creates the Glide listeners and calls loadImage. The thumbnail and full-image
 * listeners record thumbStatus and originStatus; the first to succeed triggers transformIn, whose
 * completion starts playback, and when both fail coversLoadFail plays without the animation. The
 * close button, the back key and a drag released to exit all go through the drag listener's
 * onRelease(false), which releases the player and runs transformOut before the activity finishes.
 * The bars fade in and out through animator listeners, auto-hide through a delayed runnable, and
 * downloads run as an RxDownload task whose disposable the fragment holds.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.customview.getCustomView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.recyclerview.SimpleAnimatorListener
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.util.listen.FragmentBackKeyListener
import com.talrira.commonsdk.base.NetChangeHelper
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.utils.DirectoryManager
import com.talrira.commonsdk.utils.buildCacheFilePath
import com.talrira.commonsdk.utils.buildHashedFileName
import com.talrira.commonsdk.utils.isFileExisting
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.mediagallery.zoompreview.view.BasePhotoFragment
import com.talrira.mediagallery.zoompreview.entity.MediaBean
import com.talrira.mediagallery.zoompreview.view.BasePhotoFragment.LoadImageStatus
import com.talrira.mediagallery.zoompreview.view.BasePhotoFragment.TransformStatus
import com.talrira.mediagallery.zoompreview.view.drag.OnDragListener
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.SingleVideoPlayPresenter
import com.talrira.mxbaking.mvp.ui.view.TikTokController
import com.talrira.mxbaking.mvp.ui.view.VideoViewActionView
import com.shuyu.gsyvideoplayer.stream.VideoView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.single_video_play_fragment.*
import kotlinx.android.synthetic.main.single_video_play_fragment.view.*
import com.talrira.commonsdk.base.net.NetworkChangeWatcher
import com.talrira.mxbaking.di.DaggerSingleVideoPlayComponent
import com.talrira.mxbaking.contract.SingleVideoPlayView
import com.talrira.mxbaking.module.FragmentModule
import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.task.Task

class SingleVideoPlayFragment() : MxBaseFragment<SingleVideoPlayPresenter>(), SingleVideoPlayView, NetworkChangeWatcher,
    VideoViewActionView.Event, FragmentBackKeyListener {

    /**
     * Injected from the "video" argument: coverUrl and coverThumb feed the cover, url feeds
     * playback and download, and title and bounds set the title text and the start rect of the
     * enter animation.
     */
    @Autowired
    @JvmField
    var video: MediaBean? = null

    /**
     * Injected from "canDownload"; initView uses it only to show or hide iv_download.
     */
    @Autowired
    @JvmField
    var canDownload: Boolean = false

    /**
     * Thumbnail request state: null before the first load, LOADING from loadImage, then the result
     * set by thumbListener.
     */
    private var thumbStatus: LoadImageStatus? = null

    /**
     * Full-size cover request state, set the same way by targetListener; the two listeners read
     * each other's status to decide what to show.
     */
    private var originStatus: LoadImageStatus? = null

    /**
     * NONE until transformIn sets START, and END once the enter animation completes. The listeners
     * start transformIn only while it is NONE, so it runs at most once per load.
     */
    var transformStatus = TransformStatus.NONE
    /**
     * Full cover bitmap that arrived during the enter animation; transformIn's completion applies
     * it, and the other paths clear it.
     */
    private var originBitmap: Bitmap? = null

    /**
     * Fully opaque base background; drag and alpha callbacks derive translucent versions of it.
     */
    private val bgColor = Color.parseColor("#FF111420")

    /**
     * Created in initView but added to drag_container only by startPlayVideo, so a null parent
     * means playback has not started yet.
     */
    private var mVideoView: VideoView<*>? = null
    private var mController: TikTokController? = null

    /**
     * Current download subscription; disposed when the user abandons the download or the view is
     * destroyed.
     */
    private var mDisposable: Disposable? = null

    // 0 空闲 1 松手回弹 2 松手退出
    private var releaseType = 0
    /**
     * True while the cover should still animate in from the thumbnail bounds. It is cleared when
     * the transform completes, when both images fail, or when the cover is released, after which
     * loadImage sets the solid background at once.
     */
    private var isTransPhoto = true
    /**
     * Posted by bgColorTransIn; changeBg cancels it, so any colour set explicitly later is not
     * overwritten by this delayed one.
     */
    private val bgColorTask = Runnable {
        LogUtil.debug(this, "bgColorTask changeBg")
        changeBg(bgColor)
    }

    private lateinit var thumbListener: RequestListener<Bitmap>
    private lateinit var targetListener: RequestListener<Bitmap>

    /**
     * Delays the solid background by 450 ms so the enter animation begins over the unpainted
     * background; a repeated call replaces the pending task instead of stacking it.
     */
    private fun bgColorTransIn() {
        view?.root_view?.removeCallbacks(bgColorTask)
        view?.root_view?.postDelayed(bgColorTask, 450)
    }

    /**
     * Cancels the pending delayed background first, so a colour set here, for example during a
     * drag, stays in place.
     */
    private fun changeBg(color: Int) {
        view?.root_view?.removeCallbacks(bgColorTask)
        view?.root_view?.setBackgroundColor(color)
    }

    /**
     * With a null bitmap the current image is kept, but the cover is still shown and the failure
     * icon hidden; targetListener uses this after it has already placed or parked the image.
     */
    private fun coverLoadSucc(bmp: Bitmap?) {
        bmp?.let {
            view?.video_controller?.coverView?.setImageBitmap(bmp)
        }
        view?.video_controller?.coverView?.visibility = View.VISIBLE
        view?.video_controller?.failureIconView?.visibility = View.GONE
    }

    /**
     * Reached when neither image can be shown: the transform is disabled, the failure icon shown,
     * playback started at once, the background made solid and the bars shown.
     */
    private fun coversLoadFail() {
        isTransPhoto = false
        view?.video_controller?.failureIconView?.visibility = View.VISIBLE
        view?.video_controller?.coverView?.visibility = View.GONE
        startPlayVideo()
        LogUtil.debug(this, "coversLoadFail changeBg")
        changeBg(bgColor)
        barsAnimate(true)
    }

    /**
     * The full image loads with the thumbnail as a parallel request, and each has its own
     * listener. DATA caches the fetched source data on disk, and dontTransform/dontAnimate set the
     * decoded bitmap as is, with no transition.
     */
    private fun display(
        context: Fragment, imageUrl: String?, thumbUrl: String?, thumbListener: RequestListener<Bitmap>,
        targetListener: RequestListener<Bitmap>, imageView: ImageView
    ) {
        Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .thumbnail(Glide.with(context).asBitmap().load(thumbUrl).listener(thumbListener))
            .dontTransform()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .listener(targetListener)
            .into(imageView)
    }

    /**
     * Must run before loadImage, because both listeners are lateinit and display passes them
     * straight to Glide.
     */
    private fun initGlideTargets() {
        thumbListener = object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                // When the full image is still loading or already shown, it decides the outcome.
                // Only when it has failed (or has no status) does this failure fall through to
                // coversLoadFail.
                thumbStatus = LoadImageStatus.LOAD_FAILED
                LogUtil.debug(this, "加载缩略图失败")

                //若藏照失败，则直接移除加载动画
                if (originStatus == LoadImageStatus.LOADING || originStatus == LoadImageStatus.LOAD_SUCCESS) {
                    return false
                }

                coversLoadFail()
                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                thumbStatus = LoadImageStatus.LOAD_SUCCESS
                LogUtil.debug(this, "加载缩略图成功")
                // Ignores results that arrive after the hosting activity is gone or finishing.
                if (activity == null || activity?.isFinishing == true) {
                    return false
                }
                if (originStatus != LoadImageStatus.LOAD_SUCCESS) {//若藏照没有加载成功，则显示缩略图
                    coverLoadSucc(resource)
                    // Starts the enter animation only on the first image shown, while no transform
                    // has begun.
                    if (isTransPhoto && transformStatus == TransformStatus.NONE) {
                        transformIn()
                    }
                }
                return false
            }
        }
        targetListener = object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                // If the thumbnail is loading or shown, only the background is made solid and the
                // thumbnail stays as the cover; if it failed or has no status, both have failed
                // and coversLoadFail takes over.
                originStatus = LoadImageStatus.LOAD_FAILED
                LogUtil.debug(this, "加载原图失败")
                LogUtil.debug(this, "onLoadFailed changeBg")
                if (thumbStatus == LoadImageStatus.LOADING) {
                    changeBg(bgColor)
                } else if (thumbStatus == LoadImageStatus.LOAD_SUCCESS) {
                    changeBg(bgColor)
                } else {
                    coversLoadFail()
                }
                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // Every path returns true, so Glide never sets this bitmap on the view itself;
                // each branch below displays it, parks it in originBitmap, or, when the activity
                // is gone, drops it.
                originStatus = LoadImageStatus.LOAD_SUCCESS
                LogUtil.debug(this, "加载原图成功")
                if (activity == null || activity?.isFinishing == true) {
                    return true
                }
                if (thumbStatus != LoadImageStatus.LOAD_SUCCESS) {
                    //若缩略图失败了，此时藉图又成功了，则显示藉图
                    coverLoadSucc(resource)
                    if (isTransPhoto && transformStatus == TransformStatus.NONE) {
                        transformIn()
                    }
                    // Already displayed directly, so nothing is left for transformIn's completion
                    // to apply.
                    originBitmap = null
                } else {
                    //若转场过程中加载成功了，则先保存bitmap，转场完后再进行设置
                    if (transformStatus == TransformStatus.START) {
                        originBitmap = resource
                    } else {
                        ///否则，直接显示
                        view?.video_controller?.coverView?.setImageBitmap(resource)
                        originBitmap = null
                    }
                    // Ensures the cover is visible without replacing the bitmap chosen just above.
                    coverLoadSucc(null)
                }
                return true
            }
        }
    }

    /**
     * A retry, or a load after the transform is disabled, paints the background at once. The first
     * load resets the cover's minimum scale and delays the background for the enter animation.
     * Both statuses become LOADING before the request starts, so the listeners never see a stale
     * result.
     */
    private fun loadImage(retry: Boolean = false) {
        view?.video_controller?.failureIconView?.visibility = View.GONE
        if (retry || !isTransPhoto) {
            changeBg(bgColor)
        } else {
            view?.video_controller?.coverView?.setMinimumScale(1f)
            bgColorTransIn()
        }
        thumbStatus = LoadImageStatus.LOADING
        originStatus = LoadImageStatus.LOADING
        view?.video_controller?.coverView?.run {
            val imageUrl = video?.coverUrl.orDefault()
            val thumbUrl = video?.coverThumb.orDefault()
            display(this@SingleVideoPlayFragment, imageUrl, thumbUrl, thumbListener, targetListener, this)
        }
    }

    /**
     * Clears the bitmap and listeners and stops any further transform; the try/catch keeps a
     * failure here from interrupting onDestroyView.
     */
    private fun releaseCoverView() {
        try {
            view?.video_controller?.coverView?.run {
                setImageBitmap(null)
                setOnViewTapListener(null)
                setOnPhotoTapListener(null)
                setAlphaChangeListener(null)
                setTransformOutListener(null)
                setOnLongClickListener(null)
                originBitmap = null
                isTransPhoto = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val dismissBarsTask = Runnable {
        barsAnimate(false)
    }

    /**
     * Showing animates the bars in immediately. Hiding cancels any pending auto-hide and schedules
     * a new one 4 s later, but only when the player's currentPlayState is 3 or more; otherwise
     * nothing is scheduled.
     */
    fun showBars(show: Boolean) {
        if (show) {
            barsAnimate(true)
        } else {
            view?.root_view?.removeCallbacks(dismissBarsTask)
            if (mVideoView?.currentPlayState.orDefault() >= 3) {
                view?.root_view?.postDelayed(dismissBarsTask, 4000)
            }
        }
    }

    /**
     * The top bar's visibility acts as the toggle: the bottom bar is animated only when the top
     * bar is in the opposite state and the bottom bar matches it. After every fade-in,
     * TopBarShowListener calls showBars(false), which schedules the auto-hide.
     */
    private fun barsAnimate(show: Boolean = true) {
        if (show) {
            if (top_bar?.visibility == View.GONE) {
                top_bar?.animate()?.alpha(1f)?.setDuration(200L)?.setListener(TopBarShowListener(top_bar, this@SingleVideoPlayFragment))
                    ?.start()
                view?.video_controller?.bottomBar?.run {
                    if (visibility == View.GONE) {
                        animate()?.alpha(1f)?.setDuration(200L)
                            ?.setListener(BottomBarShowListener(this))
                            ?.start()
                    }
                }
            }
        } else {
            if (top_bar?.visibility == View.VISIBLE) {
                top_bar?.animate()?.alpha(0f)?.setDuration(200L)?.setListener(TopBarHideListener((top_bar)))?.start()
                view?.video_controller?.bottomBar?.run {
                    if (visibility == View.VISIBLE) {
                        animate()?.alpha(0f)?.setDuration(200L)?.setListener(BottomBarHideListener(this))?.start()
                    }
                }
            }
        }
    }

    /**
     * Sets GONE only at the end, so the bar stays visible while it fades out.
     */
    class TopBarHideListener(private val layout: ConstraintLayout) : SimpleAnimatorListener() {
        override fun onAnimationEnd(animator: Animator?) {
            layout.visibility = View.GONE
        }
    }

    /**
     * Makes the bar visible at the start so the fade-in can be seen; at the end it asks the
     * fragment to schedule the auto-hide.
     */
    class TopBarShowListener(
        private val layout: ConstraintLayout, private val fragment: SingleVideoPlayFragment
    ) : SimpleAnimatorListener() {
        override fun onAnimationStart(animator: Animator?) {
            layout.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animator: Animator?) {
            fragment.showBars(false)
        }
    }

    class BottomBarHideListener(private val view: View) : SimpleAnimatorListener() {
        override fun onAnimationEnd(animator: Animator?) {
            view.visibility = View.GONE
        }
    }

    class BottomBarShowListener(private val view: View) : SimpleAnimatorListener() {
        override fun onAnimationStart(animator: Animator?) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Fades the tip out, then hides it and restores alpha 1 so the next showTip starts fully
     * opaque.
     */
    private val dismissTipTask = Runnable {
        view?.tv_tip?.apply {
            animate().alpha(0f).setDuration(200).setListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animator: Animator?) {
                    view?.tv_tip?.visibility = View.GONE
                    view?.tv_tip?.alpha = 1f
                }
            }).start()
        }
    }

    /**
     * Cancels any pending dismissal, so each tip stays for a full 2 s after its own call, even
     * when tips follow each other quickly.
     */
    private fun showTip(tip: String? = null) {
        tv_tip.visibility = View.VISIBLE
        tv_tip.alpha = 1f
        tv_tip.text = tip
        tv_tip.clearAnimation()
        tv_tip.removeCallbacks(dismissTipTask)
        tv_tip.postDelayed(dismissTipTask, 2000)
    }

    private fun startPlayVideo() {
        LogUtil.debug(this, "startPlay = url:====" + video?.url)
        // 播放器尚未加入容器时才开始播放
        if (mVideoView?.parent == null) {
            mVideoView?.setUrl(video?.url)
            // Attaches video_controller to the controller before the player is added, so the
            // controls are in place when it starts.
            mController?.addControlComponent(video_controller, true)
            // Index 0 puts the player under the container's other children, such as the cover and
            // the controls.
            drag_container?.addView(
                mVideoView, 0,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            mVideoView?.start()
            if (NetChangeHelper.isMobileConnected()) {
                showTip("当前为非WIFI环境，請请意流量消耗")
            }
        }
    }

    /**
     * Builds the Dagger component for this fragment, injects it, then calls injectFragment.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerSingleVideoPlayComponent.builder().appComponent(appComponent).fragmentModule(FragmentModule(this))
            .build().inject(this)
        injectFragment()
    }

    override fun getContentViewId(): Int {
        return R.layout.single_video_play_fragment
    }

    override fun initListener() {
        super.initListener()
        // Paired with the unregister call in onDestroyView.
        NetChangeHelper.register(this)
        // The close button uses the same exit path as a drag released to exit.
        iv_close.setOnThrottleClickListener {
            drag_container.dragListener?.onRelease(false)
        }
        view?.video_controller?.coverView?.setAlphaChangeListener { alpha ->
            val color = ColorUtils.setAlphaComponent(bgColor, alpha / 255f)
            LogUtil.debug(this, "setAlphaChangeListener color is  : " + color + "===alpha:===" + alpha + "====bgColor:===" + bgColor)
            changeBg(color)
        }
        // Bars are hidden while dragging, the background follows the drag progress, and a release
        // either springs back (onEndResume) or exits (onRelease with false).
        drag_container.bindOnDragListener(object : OnDragListener {
            override fun onStartDrag() {
                LogUtil.debug(this, "onStartDrag")
                view?.video_controller?.bottomBar?.visibility = View.GONE
                barsAnimate(false)
                view?.video_controller?.coverView?.setNeedBgTrans(true)
            }

            override fun onDraging(percent: Float) {
                LogUtil.debug(this, "onDraging percent:===$percent")
                changeBg(BasePhotoFragment.withAlpha(percent, bgColor))
            }

            override fun onResuming(percent: Float) {
                LogUtil.debug(this, "onResuming percent:===$percent")
                changeBg(
                    BasePhotoFragment.withAlpha
                        (percent, bgColor)
                )
            }

            override fun onEndResume() {
                LogUtil.debug(this, "onEndResume")
                // Returning to 0 lets taps on the container toggle the bars again.
                releaseType = 0
                view?.video_controller?.coverView?.setNeedBgTrans(false)
                barsAnimate(true)
            }

            override fun onTap() {
                LogUtil.debug(this, "onTap")
            }

            override fun onRelease(isResume: Boolean) {
                LogUtil.debug(this, "onRelease isResume:===$isResume")
                // Records the release kind; the container click ignores taps until onEndResume
                // sets it back to 0.
                releaseType = if (isResume) 1 else 2
                if (!isResume) {
                    view?.video_controller?.coverView?.setNeedBgTrans(false)
                    // Releases and detaches the player so only the cover takes part in the exit
                    // animation.
                    mVideoView?.release()
                    (mVideoView?.parent as? ViewGroup)?.removeView(mVideoView)
                    val rect = Rect()
                    drag_container.getGlobalVisibleRect(rect)
                    // Scale and translation are read before drag_container.reset(), so they hold
                    // the dragged position.
                    val scale = drag_container.scaleX
                    val x = drag_container.translationX
                    val y = drag_container.translationY
                    drag_container.reset()
                    view?.video_controller?.coverView?.run {
                        changeBg(0)
                        // Starts the exit animation from where the drag left the view, with alpha
                        // scaled by the drag scale: a scale of 0.6 gives 153.
                        refreshTransform(x.toInt(), y.toInt(), (255 * scale).toInt(), scale)
                        transformOut()
                        barsAnimate(false)
                    }
                }
            }
        })
        drag_container.setOnThrottleClickListener {
            LogUtil.debug(this, "drag_container onClick releaseToExit:==" + releaseType)
            // Taps toggle the bars only when no release is in progress.
            if (releaseType == 0) {
                barsAnimate(top_bar.visibility == View.GONE)
            }
        }
        // Routes the controller's retry and first-playing events back to this fragment.
        view?.video_controller?.evt = this
        iv_download.setOnThrottleClickListener {
            val url = video?.url ?: return@setOnThrottleClickListener
            // A remote URL without a cached file is downloaded, with playback paused. A local
            // path, or a URL whose cache file already exists, is only passed to the media scanner
            // and confirmed with a toast.
            if (url.startsWith("http") && !isFileExisting(buildCacheFilePath(url, 1))) {
                mController?.pause()
                downloadVideo(url)
            } else {
                var generatePath = url
                if (url.startsWith("http")) {
                    generatePath = buildCacheFilePath(url, 1)
                }
                if (isFileExisting(generatePath)) {
                    FileUtils.notifySystemToScan(generatePath)
                }
                ToastUtils.showSuccess("已保存到相册")
            }
        }
        // Toggles the player between full screen and normal on each tap.
        video_controller.fullScreen?.setOnThrottleClickListener {
            mVideoView?.apply {
                if (isFullScreen) {
                    stopFullScreen()
                } else {
                    startFullScreen()
                }
            }
        }
    }

    private fun exit() {
        // Finishes with no transition animation, since transformOut has already animated the exit.
        activity?.finish()
        activity?.overridePendingTransition(0, 0)
    }

    override fun initView(view: View) {
        super.initView(view)
        // Both bars start hidden; barsAnimate(true) in transformIn or coversLoadFail reveals them.
        top_bar.visibility = View.GONE
        video_controller.bottomBar?.visibility = View.GONE
        video_controller.titleView?.text = video?.title
        drag_container.isDrawingCacheEnabled = false
        video_controller.coverView.isDrawingCacheEnabled = false
        // The video's bounds are the rect the cover animates in from and back to.
        video_controller.coverView.setThumbRect(video?.bounds)
        video_controller.coverView.setDrag(false)
        video_controller.coverView.isEnabled = false
        video_controller.fullScreen?.visibility = View.GONE
        iv_download.visibility = if (canDownload) View.VISIBLE else View.GONE
        // Without a context the player and controller stay null, and every later call on them is
        // null-safe.
        mVideoView = context?.let {
            VideoView<Any>(it).apply {
                setLooping(true)
            }
        }
        mController = context?.let {
            TikTokController(it)
        }
        mVideoView?.apply {
            setVideoController(mController)
        }
        // The listeners must exist before loadImage hands them to Glide.
        initGlideTargets()
        loadImage()
    }

    private fun getSavePath(): String {
        return DirectoryManager.getExternalDirectory(1)
    }

    /**
     * The MD5 of the URL names the task and a hashed file name with the mp4 extension is used, so
     * the same URL always maps to the same file in the external directory.
     */
    private fun getTaskInfo(url: String): Task {
        val entityName = EncryptUtils.encryptMD5ToString(url)
        val url_ext = buildHashedFileName(url, "mp4")
        val save_path = getSavePath()
        return Task(url, entityName, url_ext, save_path)
    }

    /**
     * Progress restarts at 0 and events arrive on the main thread. Each percentage is rounded for
     * the progress view (42.6 becomes 43). An error hides the progress and shows the error
     * message; completion hides it, passes the file to the media scanner, shows a toast and
     * resumes playback.
     */
    private fun downloadVideo(url: String) {
        cp_progress.setProgress(0)
        fl_progress.visibility = View.VISIBLE // 进度条显示
        val taskInfo = getTaskInfo(url)
        mDisposable = taskInfo.download()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    LogUtil.debug(this, "下载进度为：" + it.percent())
                    cp_progress.setProgress(it.percent().roundToInt())
                },
                onError = {
                    fl_progress.visibility = View.GONE
                    ToastUtils.showError(it.message ?: "下载异常，请稍后再试！")
                },
                onComplete = {
                    fl_progress.visibility = View.GONE
                    FileUtils.notifySystemToScan(taskInfo.file())
                    ToastUtils.showSuccess("已保存到相册")
                    mController?.play()
                }
            )
    }

    /**
     * Reloads only when both images have finished and failed; retry=true paints the background at
     * once instead of waiting for the enter animation.
     */
    override fun onClickRetryVideo() {
        LogUtil.debug(this, "onClickRetryVideo")
        if (thumbStatus != LoadImageStatus.LOADING &&
            originStatus != LoadImageStatus.LOADING &&
            thumbStatus == LoadImageStatus.LOAD_FAILED &&
            originStatus == LoadImageStatus.LOAD_FAILED
        ) {
            loadImage(true)
        }
    }

    /**
     * Once playback first starts, visible bars get an auto-hide scheduled.
     */
    override fun onVideoFirstPlaying() {
        if (top_bar?.visibility == View.VISIBLE) {
            showBars(false)
        }
    }

    /**
     * Marks START before animating, so a full image arriving meanwhile is parked. On completion
     * the background is made solid, the parked bitmap applied, the transform disabled and playback
     * started. The bars are shown as the animation begins, not after it.
     */
    fun transformIn() {
        transformStatus = TransformStatus.START
        LogUtil.debug(this, "transformIn")
        view?.video_controller?.coverView?.transformIn {
            LogUtil.debug(this, "transformIn complete!")
            changeBg(bgColor)
            transformStatus = TransformStatus.END
            originBitmap?.run {
                view?.video_controller?.coverView?.setImageBitmap(this)
            }
            isTransPhoto = false
            startPlayVideo()
        }
        barsAnimate(true)
    }

    override fun onNetDisconnected() {
        showTip("当前为无网环境")
    }

    override fun onNetChangeToMobile(fromNoNet: Boolean) {
        // fromNoNet is ignored: any switch to mobile data shows the same tip.
        showTip("当前为非WIFI环境，請请意流量消耗")
    }

    override fun onNetChangeToWifi(fromNoNet: Boolean) {

    }

    override fun onPause() {
        super.onPause()
        mVideoView?.pause()
    }

    /**
     * While a download's progress is shown, the player is not resumed; the download's completion
     * restarts it through the controller.
     */
    override fun onResume() {
        super.onResume()
        if (fl_progress.visibility != View.VISIBLE) {
            mVideoView?.resume()
        }
    }

    /**
     * Cancels any running download, releases the player and stops network callbacks along with the
     * cover.
     */
    override fun onDestroyView() {
        releaseCoverView()
        super.onDestroyView()
        mDisposable?.dispose()
        mVideoView?.release()
        NetChangeHelper.unregister(this)
    }

    /**
     * With no image loaded or the cover hidden, there is nothing to animate, so it exits at once;
     * otherwise the cover animates back to its bounds and exits when that finishes.
     */
    private fun transformOut() {
        LogUtil.debug(this, "transformOut")
        view?.video_controller?.failureIconView?.visibility = View.GONE
        if (originStatus == LoadImageStatus.LOAD_SUCCESS ||
            thumbStatus == LoadImageStatus.LOAD_SUCCESS
        ) {
        } else {
            exit()
            return
        }
        if (view?.video_controller?.coverView?.visibility == View.GONE) {
            exit()
            return
        }
        view?.video_controller?.coverView?.transformOut {
            exit()
        }
    }

    /**
     * During a download a confirmation dialog is shown: the left button just closes it and the
     * download continues, while the right one cancels the download and exits through the drag
     * listener. Either way the key is consumed, since true is always returned.
     */
    override fun onBackKeyPressed(): Boolean {
        if (fl_progress.visibility == View.VISIBLE) {
            val dialog = showMxDialog(
                R.string.program_video_download_content,
                R.string.program_video_download_continue,
                R.string.program_edit_draft_abandon,
                leftColorRes = R.color.c_333333,
                rightColorRes = R.color.c_999999)
            if (dialog != null) {
                dialog.getCustomView()?.findViewById<View?>(com.talrira.commonservice.R.id.left_button)?.setOnThrottleClickListener {
                    dialog.dismiss()
                }
            }
            if (dialog != null) {
                dialog.getCustomView()?.findViewById<View?>(com.talrira.commonservice.R.id.right_button)?.setOnThrottleClickListener {
                    mDisposable?.dispose()
                    drag_container.dragListener?.onRelease(false)
                    dialog.dismiss()
                }
            }
        } else {
            drag_container.dragListener?.onRelease(false)
        }
        return true
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments, which the route injector reads "video" and
         * "canDownload" from.
         */
        fun newInstance(bundle: Bundle?): SingleVideoPlayFragment {
            val fragment = SingleVideoPlayFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
