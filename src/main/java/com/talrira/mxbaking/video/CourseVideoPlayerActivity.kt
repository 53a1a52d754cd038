package com.talrira.mxbaking.video

import com.talrira.commonsdk.image.loadTransformed
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.jess.arms.integration.EventBusManager
import com.talrira.commonres.recyclerview.SimpleAnimatorListener
import com.talrira.commonsdk.extend.injectActivity
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonservice.base.h5URL
import com.talrira.commonservice.entity.MXShareModel
import com.talrira.commonservice.entity.event.ProgramLiveEvt
import com.talrira.commonservice.share.IShare
import com.talrira.commonservice.utils.loadTransformedImage
import com.talrira.commonservice.utils.showShareDialog
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.CourseStudyPresenter
import kotlin.jvm.JvmField
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_course_player.*
import com.talrira.mxbaking.contract.CourseStudyView

/**
 * CourseVideoPlayerActivity
 *
 * @Description: 视频学习
 */
@Route(path = "/Main/CourseVideoPlayerActivity")
class CourseVideoPlayerActivity : BaseVideoPlayerActivity(), CourseStudyView,
    SpeedSwitchView.SpeedSwitchListener, StudyProgressView.StudyProgressListener {

    @Autowired
    @JvmField
    var programId: Long = 0L

    @Autowired
    @JvmField
    var liveId: Long = 0L

    @Autowired
    @JvmField
    var share: IShare? = null

    @Autowired
    @JvmField
    var isVideo: Boolean = true

    private var shareModel: MXShareModel? = null

    private var firstCompleted = false

    override val mIsShowThumb: Boolean = false

    override fun getContentViewId(): Int = R.layout.activity_course_player

    private val presenter by lazy { CourseStudyPresenter(this) }

    override fun initParam() {
        super.initParam()
        shareModel = share?.setShowProgress(false)?.setShareType(1)?.getShareModel()
    }

    override fun initViews() {
        super.initViews()
        pb_loading.visibility = View.VISIBLE
        cp_progress.visibility = View.VISIBLE
        iv_finish.visibility = View.GONE

        showRetryView(false)

        if (mThumbUrl.isNullOrBlank()) {
            iv_bg.loadTransformedImage(com.talrira.log.R.mipmap.ad_default, 20, 1)
        } else {
            iv_bg.loadTransformed(mThumbUrl, ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth(), com.talrira.log.R.drawable.transparent, 16, 6)
        }
        if (isVideo) {
            iv_cover.visibility = View.GONE
        } else {
            iv_cover.visibility = View.VISIBLE
            iv_cover.loadWithListener(mThumbUrl, ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth())

        }
    }

    override fun initListener() {
        super.initListener()
        cp_progress.setOnThrottleClickListener {
            spv_progress_dialog?.toggleDialog(false)
        }
        iv_finish.setOnThrottleClickListener {
            // Tapping the finish badge behaves exactly like tapping the progress ring.
            cp_progress.performClick()
        }
        spv_progress_dialog?.mListener = this
        mPlayer.setGSYVideoProgressListener(presenter)
        mPlayer.setVideoAllCallBack(presenter)
        mPlayer.retryBtn.setOnThrottleClickListener { loadData() }
        mPlayer.mSpeedViewListener = this
        mPlayer.mediaPlayerListener = presenter

        mPlayer.shareBtn.setOnThrottleClickListener {
            showShareDialog(
                {
                    share()
                },
                {
                    share(false)
                }
            )
        }
    }

    override fun MxVideoPlayer.playerInit() {
        setRotateViewAuto(false)
        // The player always starts fullscreen, and auto-rotation is disabled.
        setIfCurrentIsFullscreen(true) //切换全屏

        this@CourseVideoPlayerActivity.orientationUtils?.setEnable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so anything the base class starts during creation
        // sees the intent values rather than the field defaults.
        injectActivity()
        super.onCreate(savedInstanceState)

        loadData()

    }


    private fun loadData() {
        presenter.getProgramLiveAndPlayInfo(programId,
            liveId,
            block = detailBlock)
    }

    override fun killMyself() {
        super<BaseVideoPlayerActivity>.killMyself()
    }

    override fun launchActivity(intent: Intent) {
        super<BaseVideoPlayerActivity>.launchActivity(intent)
    }


    override fun showLoading() {
        // The spinner is shown only for long videos. For other videos it stays in its current
        // state until hideLoading runs.
        if (presenter.isLongVideo()) {

            if (pb_loading.visibility != View.VISIBLE) {
                pb_loading.visibility = View.VISIBLE
            }
        }
    }

    override fun hideLoading() {
        pb_loading.visibility = View.GONE
    }


    override fun updateProgressView(finished: Boolean, progress: Int) {
        LogUtil.debug(this, "updateProgressView finished:===" + finished + "===progress:==" + progress)
        if (finished) {
            // Completion may be reported more than once. The flag makes the fade-out and the
            // finish-badge animation run only the first time.
            if (!firstCompleted) {
                firstCompleted = true
                spv_progress_dialog?.setProgress(100)
                cp_progress.setProgress(100)
                cp_progress.animate()
                    .alpha(0f)
                    .setListener(object : SimpleAnimatorListener() {
                        override fun onAnimationEnd(
                            animation: Animator?,
                            isReverse: Boolean
                        ) {
                            // The view is hidden only after the fade ends. While it fades out, it
                            // stays visible and can still be clicked.
                            cp_progress.visibility = View.GONE
                        }
                    }).start()

                // Alpha is set to 0 before the view is made visible, so the badge fades in instead
                // of flashing at full opacity.
                iv_finish.alpha = 0f
                iv_finish.visibility = View.VISIBLE
                iv_finish.animate()
                    .alpha(1f)
                    .setStartDelay(50)
                    .start()
            }
        } else {

            // Values above 100 are clamped so neither the panel nor the ring goes past full. Lower
            // values pass through unchanged.
            spv_progress_dialog?.setProgress(if (progress > 100) 100 else progress)
            cp_progress.setProgress(if (progress > 100) 100 else progress)
        }


    }

    override fun onSpeedSwitch(speed: Float) {
        LogUtil.debug(this, "当前播放速度为 $speed")
    }

    internal fun share(wx: Boolean = true) {
        shareModel?.let { shareModel ->

            presenter.getShareInfo(programId) { programDetailResult, detail ->

                if (detail != null && detail.study_status == 2) {
                    // The position is shown as idx_of_all + 1, so index 0 appears as 1. This
                    // subject is used only when study_status is 2. Otherwise only the program
                    // subject is used.
                    shareModel.subject = StringUtils.getString(
                        R.string.follow_me_study_desc,
                        detail.idx_of_all + 1,
                        programDetailResult?.subject,
                        programDetailResult?.description
                    )
                } else {
                    shareModel.subject = programDetailResult?.subject
                }
                // The description falls back to the subject when it is missing, so the two can be
                // identical.
                shareModel.desc = programDetailResult?.description
                    ?: programDetailResult?.subject

                shareModel.html = h5URL.getProgramUrl(programId)

                // Image priority is the program image, then the chapter cover, then the thumbnail
                // passed in.
                shareModel.picUrl =  programDetailResult?.img_url
                    ?: detail?.chapter?.cover ?: mThumbUrl


                // wx defaults to true, so a call without an argument shares to a chat and
                // share(false) shares to moments.
                if (wx) {
                    share?.shareToWechat(this)
                } else {
                    share?.shareToMoments(this)
                }
            }
        }

    }


    override fun onShowStudyPanel(isShow: Boolean) {
        LogUtil.debug(this, "当前学习进度面板是否显示 $isShow")
        //进度浮层显示隐藏
        if (isShow) {
            cp_progress?.visibility = View.GONE
            iv_finish?.visibility = View.GONE
        } else {
            // When no play info is available yet, both views keep their current visibility.
            presenter.playInfo?.let {

                if (it.getStudyFinished()) {
                    cp_progress.visibility = View.GONE
                    iv_finish.visibility = View.VISIBLE
                } else {
                    cp_progress.visibility = View.VISIBLE
                    iv_finish.visibility = View.GONE
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        share?.release()
        // Listeners are detached so that callbacks arriving after destruction don't reach this
        // activity's views.
        spv_progress_dialog?.mListener = null
        mPlayer.setVideoAllCallBack(null)
        presenter.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    private val detailBlock: (isSuccess: Boolean) -> Unit = { isSuccess ->
        if (!isSuccess) {
            showRetryView(true)
        }
        presenter.liveDetail?.let {
            // A play URL supplied by the caller takes precedence. The detail URL fills in only
            // when none was given.
            if (mVideoUrl.isNullOrBlank()) {
                setPlayUrl(it.playUrl)
            }
            if (mThumbUrl.isNullOrBlank()) {
                it.chapter?.cover?.let { url ->
                    iv_bg.loadWithListener(url, ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth(), com.talrira.log.R.drawable.transparent)
                }
            }
            // The detail subject is appended to the existing title text.
            mPlayer?.titleTextView?.text = mTitleText + it.subject
            mPlayer?.shareBtn?.visibility = View.VISIBLE

            spv_progress_dialog?.updateLiveProgressInfo(it)
        }

        presenter.playInfo?.let {

            if (it.getStudyFinished()) {
                cp_progress.visibility = View.GONE
                iv_finish.visibility = View.VISIBLE
            } else {
                cp_progress.visibility = View.VISIBLE
                iv_finish.visibility = View.GONE
                if (presenter.isLongVideo()) {
                    // The stored play_time is scaled against the presenter duration. For example,
                    // play_time 40 and duration 64000 give 40*1000*125/64000 = 78.125, which
                    // rounds to 78. Only long videos get this initial value.
                    cp_progress.setProgress(
                        (it.play_time * 1000 * 125f / presenter.duration).roundToInt()
                    )
                }
            }
        }

    }

    override fun onBackPressed() {
        // Back first closes an open progress panel. The activity is left only when the panel is
        // not visible.
        if (spv_progress_dialog.visibility == View.VISIBLE) {
            spv_progress_dialog?.toggleDialog(false) //关闭面板
        } else {
            super.onBackPressed()
        }
    }

    override fun getPlayerLoadingView(): View {
        return pb_loading
    }

    override fun getPlayer(): MxVideoPlayer {
        return mPlayer
    }

    override fun getProviderProgramId(): Long {
        return programId
    }

    override fun getProviderLiveId(): Long {
        return liveId
    }

    override fun onStop() {
        super.onStop()
        // The event is posted only once playback has moved past 0. The presenter's study time is
        // divided by 1000 before being sent.
        if (mPlayer.currentPositionWhenPlaying > 0) {
            EventBusManager.getInstance().post(ProgramLiveEvt(programId,
                presenter.getChapterId(),
                liveId,
                presenter.getResourceId(),
                presenter.studyTime / 1000,
                presenter.getLearnRatio(), mPlayer.currentPositionWhenPlaying))
        }

    }
}
