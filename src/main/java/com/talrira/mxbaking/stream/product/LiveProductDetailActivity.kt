/*
 * Runs a video detail page: an MxVideoViewV2 player with a key-frame strip, a side playlist and a
 * study-progress panel, plus a LiveProductDetailFragment in the bottom container, all sharing one
 * LiveProductDelegate. The delegate loads data and calls back into onLiveProductDetailReturn and
 * switchPlayVideo, while player and list callbacks land here and are either passed to the delegate
 * or turned into behavior reports. Orientation changes rebuild the root ConstraintSet so the
 * player fills the screen in landscape and keeps 16:9 in portrait. Leaving the page can first show
 * a rating form, at most once a day per score id as judged by stored history, and onStop posts a
 * progress event while the lesson is unfinished.
 */
package com.talrira.mxbaking.stream.product

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.jess.arms.integration.EventBusManager
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.util.fixInputMethodManagerLeak
import com.talrira.commonres.util.listen.IScreenContentView
import com.talrira.commonsdk.extend.injectActivity
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.SP
import com.talrira.commonservice.base.User
import com.talrira.commonservice.base.h5URL
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.entity.MXShareModel
import com.talrira.commonservice.entity.ScoreForm
import com.talrira.commonservice.entity.ScoreHistory
import com.talrira.commonservice.entity.VideoTarget
import com.talrira.commonservice.entity.event.ProgramLiveEvt
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.share.IShare
import com.talrira.commonservice.utils.hideKeyboardAndClearFocus
import com.talrira.commonservice.utils.showShareDialog
import com.talrira.log.statistic.util.BehaviorEventUtil
import com.talrira.mxbaking.PurchasedTabFragment
import com.talrira.mxbaking.R
import com.talrira.mxbaking.impl.H5ServiceImpl
import com.talrira.mxbaking.mvp.model.entity.ProgramLiveDetail
import com.talrira.mxbaking.mvp.ui.dialog.score.showScoreForm
import com.talrira.mxbaking.mvp.ui.fragment.ProductNoteInputFragment
import com.talrira.mxbaking.mvp.ui.view.MxVideoViewV2
import com.talrira.mxbaking.mvp.ui.view.ScreenRotateUtils
import com.talrira.mxbaking.stream.BaseStreamActivity
import com.talrira.mxbaking.stream.presenter.ILiveDetailUpEvent
import com.talrira.mxbaking.stream.presenter.ILiveProductDetailView
import com.talrira.mxbaking.stream.presenter.IProductDetailEvt
import com.talrira.mxbaking.stream.presenter.LiveProductDelegate
import com.talrira.mxbaking.util.isTodayTimestamp
import com.talrira.mxbaking.video.StudyProgressView
import com.talrira.mxbaking.video.VideoTargetListView
import com.talrira.mxbaking.video.WaitPlayListView
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/Main/LiveProductDetailActivity")
class LiveProductDetailActivity : BaseStreamActivity(), ILiveProductDetailView,
    IProductDetailEvt,
    MxVideoViewV2.Event,
    MxVideoViewV2.UIEvent,
    WaitPlayListView.PlayItemListener,
    VideoTargetListView.VideoTargetSelectListener,
    ILiveDetailUpEvent,
    IScreenContentView,
    LiveProductDelegate.OnNeedShowDialog {

    /**
     * Set from the "programId" intent extra during creation and kept at 0 when the extra is
     * missing; it goes into every behavior report, the share link and the onStop progress event.
     */
    @Autowired
    @JvmField
    var programId: Long = 0

    @Autowired
    @JvmField
    var liveId: Long = 0

    @Autowired
    @JvmField
    var learnId: Long = 0L

    @Autowired
    @JvmField
    var stageId: Long = 0L

    /**
     * One-shot request: the first successful detail load resets it to false and clicks the note
     * button, so later reloads do not reopen the note input.
     */
    @Autowired
    @JvmField
    var openNote: Boolean = false

    /**
     * Taken from ARouter's service lookup rather than from an extra; when it is null, shareModel
     * stays null and share() does nothing.
     */
    @Autowired
    @JvmField
    var share: IShare? = null

    /**
     * Created on first use and handed to the bottom fragment and the note input fragment, so every
     * part of the page reads and changes the same detail state and scoreForm.
     */
    internal val delegate: LiveProductDelegate by lazy { LiveProductDelegate() }

    /**
     * Filled in initParams from the IShare builder chain; share() overwrites its subject, text,
     * link and picture each time before sharing.
     */
    private var shareModel: MXShareModel? = null
    private var screenRotateUtils: ScreenRotateUtils? = null

    /**
     * 底部商品详情容器
     */
    private var liveProductDetailFragment: LiveProductDetailFragment? = null

    override fun getContentViewId() = R.layout.activity_program_live_product_detail
    override fun useEventBus() = true
    override fun getWindowColorRes() = com.talrira.log.R.color.page_background_color

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and the view setup, so anything read during creation already
        // sees the intent extras in the fields.
        injectActivity()
        super.onCreate(savedInstanceState)
        initView()
        initListeners()
    }

    private fun hideKeyboard() {
        findViewById<ConstraintLayout>(R.id.root_view).hideKeyboardAndClearFocus()
    }

    /**
     * Back handling has three outcomes: rotate to portrait, show the daily rating form and stay,
     * or leave the page.
     */
    override fun onBackPressed() {
        LogHelper.logDebug(this, "onBackPressed =======  ")
        // In landscape a back press only returns to portrait; the page stays open.
        if (resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenMode(false)
        } else {
            if (delegate?.scoreForm != null) {
                val scoreForms = delegate.scoreForm
                // The page the user came from picks which stored list holds the history, so visits
                // from the purchased tab keep their own record of when each form was last shown.
                val isPurchasedTab: Boolean =
                    SP.PageFrom.pageFrom == PurchasedTabFragment::class.java.simpleName //根据标签区分用哪个SP来存储打分历史
                val scores: ArrayList<ScoreHistory>? =
                    if (isPurchasedTab) SP.History.scoresTwo else SP.History.scores //根据标签区分用哪个SP来存储打分历史
                var beforeScore: ScoreHistory? =
                    scores?.find { it.id == scoreForms!!.score_id } //然后遍历历史数据的集合，直到返回与请求成功匹配的id对象
                // A score id with no stored entry gets a new ScoreHistory, which then goes through
                // the same today check.
                beforeScore = beforeScore ?: ScoreHistory(scoreForms!!.score_id)
                // Example: if the stored time is from yesterday, the form is shown and the press
                // is consumed; since the time is then set to now, a second back press on the same
                // day reaches super.onBackPressed and leaves.
                if (!beforeScore.time.isTodayTimestamp()) {   //!如果条件为false
                    showScoreForm(delegate.scoreForm!!) {
                        delegate.postScoreForm(delegate.scoreForm!!)
                    }
                    // Stamped and saved right after the form is shown, not when it is submitted,
                    // so dismissing the form still counts as today's showing.
                    beforeScore.time = System.currentTimeMillis()
                    val scores = scores ?: arrayListOf()
                    scores.add(beforeScore)
                    if (isPurchasedTab) SP.History.scoresTwo = scores
                    else SP.History.scores = scores
                } else {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    private fun initListeners() {
        LogHelper.logDebug(this, "LiveProductDetailActivity.initListeners: registering views with delegate")
        delegate?.addDetailView(this)
        delegate?.addEventView(this)
        delegate?.upperEvent = this
        LogHelper.logDebug(this, "LiveProductDetailActivity.initListeners: views registered")

        // Same rating check as the portrait branch of onBackPressed, but without the orientation
        // check; resizeScreen hides this arrow in landscape.
        findViewById<ImageView>(R.id.iv_back)?.setOnThrottleClickListener {

            if (delegate?.scoreForm != null) {
                val scoreForms = delegate.scoreForm
                val isPurchasedTab: Boolean =
                    SP.PageFrom.pageFrom == PurchasedTabFragment::class.java.simpleName //根据标签区分用哪个SP来存储打分历史
                val scores: ArrayList<ScoreHistory>? =
                    if (isPurchasedTab) SP.History.scoresTwo else SP.History.scores //根据标签区分用哪个SP来存储打分历史
                var beforeScore: ScoreHistory? =
                    scores?.find { it.id == scoreForms!!.score_id } //然后遍历历史数据的集合，直到返回与请求成功匹配的id对象
                beforeScore = beforeScore ?: ScoreHistory(scoreForms!!.score_id)
                if (!beforeScore.time.isTodayTimestamp()) {   //!如果条件为false
                    LogHelper.logDebugWithTag("aaa", "timeIsToday为false")
                    showScoreForm(delegate.scoreForm!!) {
                        delegate.postScoreForm(delegate.scoreForm!!)
                    }
                    beforeScore.time = System.currentTimeMillis()
                    val scores = scores ?: arrayListOf()
                    scores.add(beforeScore)
                    if (isPurchasedTab) SP.History.scoresTwo = scores
                    else SP.History.scores = scores
                } else {
                    LogHelper.logDebugWithTag("aaa", "内层else")
                    super.onBackPressed()
                }
            } else {
                LogHelper.logDebugWithTag("aaa", "外层else")
                super.onBackPressed()
            }
        }
        // 笔记
        findViewById<ImageView>(R.id.tv_clock)?.setOnThrottleClickListener {
            // getNoteDetail decides through its callback whether the note input may open at all.
            delegate?.getNoteDetail { openNoteInput, _ ->
                if (openNoteInput) {
                    val fragment = ProductNoteInputFragment()
                    // The input fragment gets the shared delegate both as its data source and as
                    // its event receiver, so it works on the same state as the rest of the page.
                    fragment.delegate = delegate
                    fragment.event = delegate
                    fragment.show(supportFragmentManager, "ProductNoteInputFragment")
                }
            }
        }

        findViewById<MxVideoViewV2>(R.id.video_player)?.setEvent(this)
        findViewById<MxVideoViewV2>(R.id.video_player)?.setUiEvent(this)
        findViewById<WaitPlayListView>(R.id.right_play_list)?.mListener = this

        findViewById<VideoTargetListView>(R.id.bottom_keyframes)?.mListener = this

        findViewById<VideoTargetListView>(R.id.bottom_keyframes)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // While the key-frame strip is being scrolled the player's auto-hide timer is
            // cancelled, and it restarts once scrolling stops, so the controls do not vanish while
            // the user browses.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogHelper.logDebug(this, "bottom_keyframes onScrollStateChanged newState:==$newState")
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滚动停止
                    findViewById<MxVideoViewV2>(R.id.video_player)?.startDismissControlViewTimer()

                } else {
                    findViewById<MxVideoViewV2>(R.id.video_player)?.cancelDismissControlViewTimer()
                }
            }
        })
    }

    private fun initView() {

        var backLayoutParams: ViewGroup.MarginLayoutParams? =
            findViewById<ImageView>(R.id.iv_back)?.layoutParams as? ViewGroup.MarginLayoutParams

        // Pushes the back arrow below the status bar by using the bar height as its top margin; if
        // the arrow has no margin parameters the safe cast yields null and this is skipped.
        backLayoutParams?.run {
            topMargin = BarUtils.getStatusBarHeight()
            LogHelper.logDebug(this@LiveProductDetailActivity, "initView getStatusBarHeight:===$topMargin")
            findViewById<ImageView>(R.id.iv_back)?.requestLayout()
        }

        // The bottom fragment gets the same delegate instance, so it and this activity react to
        // the same loaded detail.
        liveProductDetailFragment = LiveProductDetailFragment.newInstance(delegate)
        liveProductDetailFragment?.let { f ->
            val manager = supportFragmentManager
            manager.beginTransaction()
                .replace(com.talrira.log.R.id.bottom_container,
                    f,
                    "LiveProductDetailFragment").apply {
                    // A failed commit is logged instead of crashing creation; the page then opens
                    // without the bottom fragment.
                    try {
                        commit()
                    } catch (e: Exception) {
                        Logger.e(e, " ")
                    }
                }
        }

        delegate.checkScoreForm()
    }

    override fun initParams() {
        LogHelper.logDebug(this, "LiveProductDetailActivity.initParams: programId=$programId, liveId=$liveId, learnId=$learnId")

        // Copies the injected ids into the delegate's detail object so it carries the same live,
        // program and learn ids as the intent.
        delegate.detailInfo?.apply {
            this.live_id = liveId
            this.program_id = programId
            this.learn_id = learnId
        }
        screenRotateUtils = ScreenRotateUtils(this)
        // Progress display off and share type 1 are set along the IShare chain; a null share
        // leaves shareModel null.
        shareModel = share?.setShowProgress(false)?.setShareType(1)?.getShareModel()
    }


    override fun getContentViewHeight(): Int = findViewById<ConstraintLayout>(R.id.root_view).height

    override fun getNextVideo(): AspectMedia? = delegate.nextVideo

    override fun getScreenUtils(): ScreenRotateUtils? = screenRotateUtils

    override fun getVideoView(): MxVideoViewV2 = findViewById(R.id.video_player)

    override fun updateStudyProgressView(finished: Boolean, progress: Int) {

        LogHelper.logDebug(this, "updateStudyProgressView finished:==$finished===progress:==$progress")
        findViewById<StudyProgressView>(R.id.spv_progress_dialog)?.setProgress(progress)
        findViewById<MxVideoViewV2>(R.id.video_player)?.updateStudyProgress(progress)
    }

    /**
     * Called when playback moves from playlist index pre to cur; refreshes the key-frame strip,
     * starts the new video and then moves the playlist highlight.
     */
    override fun switchPlayVideo(pre: Int, cur: Int, curVideo: AspectMedia, isFree: Boolean) {

        LogHelper.logDebug(this, "LiveProductDetailActivity.switchPlayVideo: START - pre=$pre, cur=$cur, curVideo=${curVideo?.name}, curVideo.isNull=${curVideo == null}")
        LogHelper.logDebug(this, "LiveProductDetailActivity.switchPlayVideo: curVideo.content=${curVideo?.content?.take(50) ?: "null"}, curVideo.vfs=${curVideo?.vfs?.size}, video_player=${findViewById<MxVideoViewV2>(R.id.video_player) != null}")

        curVideo.vfs?.forEachIndexed { index, videoFormat ->
            LogHelper.logDebug(this, "LiveProductDetailActivity.switchPlayVideo: vfs[$index]: t=${videoFormat.t}, u=${videoFormat.u?.take(50) ?: "null"}")
        }

        // isSelected on bottom_keyframes doubles as "current video has key frames"; onAnimaStart
        // and resizeScreen read it before showing the strip, so it is cleared here together with
        // hiding it.
        if (curVideo?.video_targets.isNullOrEmpty()) {
            val targetLv: VideoTargetListView? =
                findViewById<VideoTargetListView>(R.id.bottom_keyframes)
            targetLv?.isSelected = false
            ViewUtils.setViewVisibility(targetLv, View.GONE)
        } else {
            // The strip is only filled and flagged here; whether it is visible is left to
            // onAnimaStart and resizeScreen.
            val targetLv: VideoTargetListView? =
                findViewById<VideoTargetListView>(R.id.bottom_keyframes)
            targetLv?.setData(curVideo?.video_targets.orEmpty())
            targetLv?.isSelected = true
        }

        LogHelper.logDebug(this, "LiveProductDetailActivity.switchPlayVideo: About to call video_player.playVideo(curVideo), curVideo=${curVideo?.name}, curVideo.vfs=${curVideo?.vfs?.size}")
        findViewById<MxVideoViewV2>(R.id.video_player)?.playVideo(curVideo)
        LogHelper.logDebug(this, "LiveProductDetailActivity.switchPlayVideo: video_player.playVideo() call completed")
        // pre and cur are passed through unchanged so the list can move its highlight from the old
        // item to the new one.
        findViewById<WaitPlayListView>(R.id.right_play_list)?.switchPlayVideo(pre, cur)
        LogHelper.logDebug(this, "LiveProductDetailActivity.switchPlayVideo: END")
    }

    /**
     * Called as the player's controls animate in or out; the key-frame strip follows them only in
     * fullscreen, unlocked, with no error or completed state, and only when the current video has
     * key frames.
     */
    override fun onAnimaStart(show: Boolean) {
        LogHelper.logDebug(this, "onAnimaStart show:===$show")
        if (findViewById<MxVideoViewV2>(R.id.video_player)?.mIfCurrentIsFullscreen == true &&
            findViewById<MxVideoViewV2>(R.id.video_player)?.mLockCurScreen == false &&
            findViewById<MxVideoViewV2>(R.id.video_player)?.errorState == false &&
            findViewById<MxVideoViewV2>(R.id.video_player)?.completeState == false
        ) {
            if (findViewById<VideoTargetListView?>(R.id.bottom_keyframes)?.isSelected == true) {
                findViewById<VideoTargetListView?>(R.id.bottom_keyframes)?.toggleShowState(show)
            } else {
                ViewUtils.setViewVisibility(findViewById<VideoTargetListView>(R.id.bottom_keyframes), View.GONE)
            }
        } else {
            // In every other case the strip is forced hidden, so outside fullscreen it never
            // shows.
            ViewUtils.setViewVisibility(findViewById<VideoTargetListView>(R.id.bottom_keyframes), View.GONE)
        }
    }

    override fun onClickPlayItem(i: Int, info: AspectMedia) {
        delegate.onSelectPlayItem(i, info, false)
    }

    override fun onClickPlayList() {
        LogHelper.logDebug(this, "onClickPlayList")
        // The playlist's isSelected is set in onLiveProductDetailReturn only when the video list
        // is non-empty, so an empty list never opens.
        if (findViewById<WaitPlayListView>(R.id.right_play_list)?.isSelected == true) {
            findViewById<WaitPlayListView>(R.id.right_play_list)?.toggleDialog(true)
        }
    }

    /**
     * Resets the error UI and reloads the detail as an initial list request, which ends in
     * onLiveProductDetailReturn again.
     */
    override fun onClickRetryLoadVideo() {
        findViewById<MxVideoViewV2>(R.id.video_player)?.changeUiToNormal()
        delegate.getDetailRequest(HttpRequestType.LIST_INIT)
    }

    override fun onClickStudyProgress() {
        LogHelper.logDebug(this, "onClickStudyProgress")
        findViewById<StudyProgressView>(R.id.spv_progress_dialog)?.toggleDialog(true)
    }

    /**
     * Returning false tells the caller not to go on with collecting; logged-out users are sent to
     * the login page instead.
     */
    override fun onClickCollect(toCollect: Boolean): Boolean {
        if (!User.isLogin()) {
            ArouterUtils.jumpLoginActivity(this)
            return false
        }
        return true
    }

    /**
     * The first callback calls share with wxFriendFirst true, which opens the IShare panel; the
     * second calls share(false), which shares directly.
     */
    override fun onClickShare() {

        showShareDialog(
            onShareWechat = { share() },
            onShareMoments = { share(false) })
    }

    /**
     * Buying a lesson, the VIP button, its privilege link and onClickVipLockItem all open the same
     * web page titled 麦香VIP at the help URL.
     */
    override fun onClickBuyLesson() {
        onClickBuyVip()
    }

    override fun onClickBuyVip() {
        ArouterUtils.jumpWebViewActivity(this, "麦香VIP", H5ServiceImpl().getHelpUrl())
    }

    fun onClickVipLockItem() {
        ArouterUtils.jumpWebViewActivity(this, "麦香VIP", H5ServiceImpl().getHelpUrl())
    }

    override fun onClickVipPrivilege() {
        ArouterUtils.jumpWebViewActivity(this, "麦香VIP", H5ServiceImpl().getHelpUrl())
    }

    override fun onClickLockScreen(lock: Boolean) {
        LogHelper.logDebug(this, "onClickLockScreen lock:===$lock")
        // A locked screen turns off ScreenRotateUtils so the orientation stays put; unlocking
        // turns it back on.
        screenRotateUtils?.isEnable = !lock
    }

    override fun onLiveProductDetailReturn(
        type: HttpRequestType?,
        succ: Boolean,
        result: Any?,
    ) {
        // Any failure, or a result of another type, puts the player into its error UI and skips
        // every update below.
        if (succ && result is ProgramLiveDetail) {
            // A missing selected video shows the error UI, but the progress panel, note request
            // and playlist are still updated.
            if (result.selectedVideo == null) {
                findViewById<MxVideoViewV2>(R.id.video_player)?.changeUiToError()
            }

            findViewById<StudyProgressView>(R.id.spv_progress_dialog)?.updateLiveProgressInfo(result)
            findViewById<MxVideoViewV2>(R.id.video_player)?.updateStudyProgress(result.ratio)

            if (openNote) {
                openNote = false
                // Posted to the view's queue so the click runs after this callback returns,
                // through the listener set in initListeners.
                findViewById<ImageView>(R.id.tv_clock).post {
                    findViewById<ImageView>(R.id.tv_clock).performClick()
                }
            }
            // A null video list leaves the playlist untouched; an empty one marks it as having
            // nothing to open.
            result.getVideos()?.let { v ->
                if (v.isEmpty()) findViewById<WaitPlayListView>(R.id.right_play_list).isSelected =
                    false
                else {
                    findViewById<WaitPlayListView>(R.id.right_play_list).isSelected = true
                    findViewById<WaitPlayListView>(R.id.right_play_list).setData(v,false)
                }
            }
        } else {
            findViewById<MxVideoViewV2>(R.id.video_player)?.changeUiToError()
        }
    }

    /**
     * Once playback completes, the key-frame strip and progress panel are hidden; onAnimaStart and
     * resizeScreen also keep the strip hidden while completeState holds.
     */
    override fun onVideoComplete() {
        ViewUtils.setViewVisibility(findViewById<VideoTargetListView>(R.id.bottom_keyframes), View.GONE)
        ViewUtils.setViewVisibility(findViewById<StudyProgressView>(R.id.spv_progress_dialog), View.GONE)
    }

    /**
     * Only user picks (auto false) move the player; selections with auto true change nothing here.
     */
    override fun onSelectVideoTargetItem(info: VideoTarget, auto: Boolean) {
        LogHelper.logDebug(this, "onClickVideoTargetItem :====info:===$info===auto:===$auto")
        // The target time in seconds becomes milliseconds, e.g. 12.5 becomes 12500, and is used
        // both to seek and to update the progress shown for the target.
        if (!auto) {
            (info.time * 1000).toInt().let { time ->
                findViewById<MxVideoViewV2>(R.id.video_player)?.playVideoByAction(2, time)
                findViewById<MxVideoViewV2>(R.id.video_player)?.videoTargetProgress(time)
            }
        }
    }

    override fun toPlayNextVideo() {
        delegate?.toPlayNextVideo()
    }

    override fun onResume() {
        super.onResume()
        screenRotateUtils?.isPause = false
        // While the delegate reports the bottom sheet as covering the page, the player is not
        // resumed.
        if (delegate.bottomSheetCovered){}
        else findViewById<MxVideoViewV2>(R.id.video_player)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        screenRotateUtils?.isPause = true
        findViewById<MxVideoViewV2>(R.id.video_player)?.onPause()
    }

    /**
     * Detaches the player callbacks and the delegate's references to this activity, then destroys
     * the delegate, so none of them keep hold of the finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogHelper.logDebug(this, "onDestroy =======  ")
        share?.release()
        screenRotateUtils?.releaseListener()
        findViewById<MxVideoViewV2>(R.id.video_player)?.setEvent(null)
        findViewById<MxVideoViewV2>(R.id.video_player)?.setUiEvent(null)
        delegate?.upperEvent = null
        delegate?.removeDetailView(this)
        delegate?.removeEventView(this)
        delegate?.onDestroy()
        fixInputMethodManagerLeak(this)
    }

    override fun onPlayingProgressChanged(cur: Int, duration: Int) {
        LogHelper.logDebug(this, "onPlayingProgressChanged cur:===$cur===duration:===$duration")
        // Passes every progress tick to the key-frame strip, which uses cur and duration to follow
        // playback.
        findViewById<VideoTargetListView>(R.id.bottom_keyframes)?.autoSeekVideoTarget(cur, duration)
    }

    /**
     * Sends a playback report with the program and live ids, the current media id and url, and the
     * position; the orDefault helpers stand in for missing values.
     */
    override fun onProgress1MinuteChanged() {
        BehaviorEventUtil.report2003(
            programId,
            liveId,
            findViewById<MxVideoViewV2>(R.id.video_player)?.playModel?.id.longOrDefault(),
            findViewById<MxVideoViewV2>(R.id.video_player)?.playUrl.stringOrDefault(),
            findViewById<MxVideoViewV2>(R.id.video_player)?.currentPositionWhenPlaying.intOrDefault().toLong()
        )
    }

    /**
     * Submitting the form posts it through the delegate; unlike the back-press path, no daily
     * history is stored here.
     */
    override fun needShowDialog(scoreFrom: ScoreForm) {
        showScoreForm(scoreFrom) {
            delegate?.postScoreForm(scoreFrom)
        }
    }

    override fun onPlayerStateChanged(state: Int) {
        LogHelper.logDebug(this, "UpOnPlayerStateChanged state:===$state")
        // Only states 0, 2, 5, 11 and -1 produce a report; every state, reported or not, is then
        // passed to the delegate.
        when (state) {
            0 -> {
                BehaviorEventUtil.report2001(
                    programId,
                    liveId,
                    findViewById<MxVideoViewV2>(R.id.video_player)?.playModel?.id.longOrDefault(),
                    findViewById<MxVideoViewV2>(R.id.video_player)?.playUrl.stringOrDefault()
                )
            }
            2 -> {
                BehaviorEventUtil.report2002(
                    programId,
                    liveId,
                    findViewById<MxVideoViewV2>(R.id.video_player)?.playModel?.id.longOrDefault(),
                    findViewById<MxVideoViewV2>(R.id.video_player)?.playUrl.stringOrDefault()
                )
            }
            // States 5 and -1 send the same report, told apart only by the last argument, 1 or 2.
            5 -> {
                BehaviorEventUtil.report2005(
                    programId,
                    liveId,
                    findViewById<MxVideoViewV2>(R.id.video_player)?.playModel?.id.longOrDefault(),
                    findViewById<MxVideoViewV2>(R.id.video_player)?.playUrl.stringOrDefault(),
                    1
                )
            }
            11 -> {
                BehaviorEventUtil.report2004(
                    programId,
                    liveId,
                    findViewById<MxVideoViewV2>(R.id.video_player)?.playModel?.id.longOrDefault(),
                    findViewById<MxVideoViewV2>(R.id.video_player)?.playUrl.stringOrDefault(),
                    findViewById<MxVideoViewV2>(R.id.video_player)?.currentPositionWhenPlaying.intOrDefault().toLong()
                )
            }
            -1 -> {
                BehaviorEventUtil.report2005(
                    programId,
                    liveId,
                    findViewById<MxVideoViewV2>(R.id.video_player)?.playModel?.id.longOrDefault(),
                    findViewById<MxVideoViewV2>(R.id.video_player)?.playUrl.stringOrDefault(),
                    2
                )
            }
        }
        delegate.onPlayerStateChanged(state)
    }

    /**
     * Asks for a rotation only when the screen is not already in the wanted orientation, so
     * repeated calls do nothing.
     */
    override fun switchScreenMode(fullScreen: Boolean) {

        val orientation = resources.configuration.orientation

        LogHelper.logDebug(this,
            "switchScreenMode fullScreen is  :===$fullScreen===== orientation is :===$orientation")
        when {
            fullScreen && orientation != Configuration.ORIENTATION_LANDSCAPE -> {
                // The keyboard is hidden before rotating to landscape so it does not cover the
                // fullscreen player.
                hideKeyboard()
                screenRotateUtils?.landClick()
            }
            !fullScreen && orientation != Configuration.ORIENTATION_PORTRAIT -> {
                screenRotateUtils?.portClick()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogHelper.logDebug(this,
            "onConfigurationChanged orientation is :==={${newConfig.orientation}}")
        // The orientation in the new configuration, not the mode that was requested, decides the
        // layout.
        resizeScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * 适配全面屏
     */
    private fun resizeScreen(isFullScreen: Boolean) {
        LogHelper.logDebug(this,
            "resizeScreen isFullScreen is  :===$isFullScreen===== orientation is :===${resources.configuration.orientation}")
        val constraint = ConstraintSet()
        // In landscape the strip shows only if the video has key frames, the player's bottom bar
        // is visible and the player is neither in error nor completed.
        if (isFullScreen) {
            if (findViewById<VideoTargetListView>(R.id.bottom_keyframes)?.isSelected == true &&
                findViewById<MxVideoViewV2>(R.id.video_player)?.findViewById<ConstraintLayout>(R.id.bottom_bar)?.visibility == View.VISIBLE &&
                findViewById<MxVideoViewV2>(R.id.video_player)?.errorState == false &&
                findViewById<MxVideoViewV2>(R.id.video_player)?.completeState == false
            ) {
                ViewUtils.setViewVisibility(findViewById<VideoTargetListView>(R.id.bottom_keyframes),
                    View.VISIBLE)
            } else {
                ViewUtils.setViewVisibility(findViewById<VideoTargetListView>(R.id.bottom_keyframes),
                    View.GONE)
            }
            ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_back), View.GONE)
            ViewUtils.setViewVisibility(findViewById<FrameLayout>(R.id.bottom_container),
                View.GONE)

            // Pinning the player to both the parent's top and bottom and clearing its ratio lets
            // it fill the screen height.
            constraint.clone(findViewById<ConstraintLayout>(R.id.root_view))
            constraint.connect(findViewById<MxVideoViewV2>(R.id.video_player).id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP)
            constraint.connect(findViewById<MxVideoViewV2>(R.id.video_player).id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM)
            constraint.setDimensionRatio(findViewById<MxVideoViewV2>(R.id.video_player).id, "")
        } else {
            ViewUtils.setViewVisibility(findViewById<VideoTargetListView>(R.id.bottom_keyframes),
                View.GONE)
            ViewUtils.setViewVisibility(findViewById<StudyProgressView>(R.id.spv_progress_dialog),
                View.GONE)
            ViewUtils.setViewVisibility(findViewById<WaitPlayListView>(R.id.right_play_list),
                View.GONE)
            ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_back), View.VISIBLE)
            ViewUtils.setViewVisibility(findViewById<FrameLayout>(R.id.bottom_container),
                View.VISIBLE)

            constraint.clone(findViewById<ConstraintLayout>(R.id.root_view))
            // Dropping the bottom link and setting 16:9 makes the height follow the width, e.g. a
            // 1080-pixel-wide screen gives a player about 608 pixels tall.
            constraint.clear(findViewById<MxVideoViewV2>(R.id.video_player).id,
                ConstraintSet.BOTTOM)
            constraint.connect(findViewById<MxVideoViewV2>(R.id.video_player).id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP)

            constraint.setDimensionRatio(findViewById<MxVideoViewV2>(R.id.video_player).id, "16:9")
            // The status bar is shown again for portrait; the landscape branch leaves it as it is.
            BarUtils.setStatusBarVisibility(this, true)
        }
        // The new constraints are applied first, then the player switches its own UI to match.
        constraint.applyTo(findViewById<ConstraintLayout>(R.id.root_view))

        findViewById<MxVideoViewV2>(R.id.video_player)?.screenLandscapePortraitMode()
    }

    /**
     * Any String event equal to "dialogDismiss" closes the page after 100 ms through the base back
     * handling, skipping the rating check in onBackPressed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfo(dialogDismiss: String) {
        if (dialogDismiss == "dialogDismiss") {
            Handler().postDelayed(Runnable {
                super.onBackPressed()
            }, 100)
        }
    }

    override fun onStop() {
        super.onStop()

        // Progress is posted only while the lesson ratio is under 100 and the player has a
        // positive position.
        if (delegate.detailInfo.ratio < 100) {
            val videoPosition = findViewById<MxVideoViewV2>(R.id.video_player).currentPositionWhenPlaying

            if (videoPosition > 0) {
                // studyTime is divided by 1000, e.g. 95000 becomes 95, and the player position
                // goes along as playTime.
                EventBusManager.getInstance().post(ProgramLiveEvt(programId,
                    delegate.detailInfo.chapter_id,
                    liveId,
                    delegate.detailInfo.mainRes?.resource_id.longOrDefault(),
                    (delegate?.studyTime ?: 0) / 1000,
                    delegate?.learnRatio ?: 0, playTime = videoPosition))
            }
        }
    }

    /**
     * Needs shareModel; fills it from getShareInfo's result, then opens the panel or shares
     * directly depending on wxFriendFirst.
     */
    private fun share(wxFriendFirst: Boolean = true) {
        shareModel?.let { model ->
            delegate.getShareInfo(programId) { pg, detail ->
                if (detail != null && detail.study_status == 2) {
                    // For study_status 2 the subject uses a string resource with a 1-based
                    // position, so idx_of_all 0 shows as 1, followed by the program subject and
                    // description.
                    model.subject = StringUtils.getString(R.string.baking_program_video_detail_share_label, detail.idx_of_all + 1, pg?.subject, pg?.description)
                } else {
                    model.subject = pg?.subject
                }
                // Falls back to the subject when there is no description.
                model.desc = pg?.description ?: pg?.subject
                model.html = h5URL.getProgramUrl(programId)
                // The first non-blank picture wins: program image, then chapter cover, then the
                // detail's media cover.
                model.picUrl = pg?.img_url?.takeIf { it.isNotBlank() } ?: detail?.chapter?.cover?.takeIf { it.isNotBlank() } ?: delegate.detailInfo.mediaCover
                if (wxFriendFirst) {
                    share?.showSharePanel(this)
                } else {
                    share?.share(this)
                }
            }
        }
    }

    companion object {
        private var TAG: String = "LiveProductDetailActivity"
    }
}
