/*
 * Tracks how long a learner has watched a course video and reports it. The live detail and play
 * info are loaded together, studyTime is seeded from the saved play_time, and a repeating timer
 * starts unless study is already finished. Player callbacks feed addStudyTime, which adds elapsed
 * wall-clock time scaled by playback speed, updates the view's progress, and marks study finished
 * once progress reaches 100. Each timer tick reports studyTime to ProgramLiveManager in seconds,
 * and a last report goes out when study finishes. onDestroy clears the view and stops the timer.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.base.Presenter
import android.view.View
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.isSuccess
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.ProgramPlayInfo
import com.talrira.commonservice.entity.ProgramShareInfo
import com.talrira.mxbaking.manage.ProgramLiveManager
import com.talrira.mxbaking.mvp.model.entity.ProgramLiveDetail
import com.talrira.mxbaking.contract.CourseStudyView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt
import com.talrira.mxbaking.mvp.model.api.ProgramService
import com.talrira.share.api.ShareApi
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import java.util.concurrent.TimeUnit

/**
 * Implements the player's progress, media and UI callback interfaces; study time only advances
 * through those callbacks and the timer. The view is nullable and is cleared in onDestroy, so
 * every view access is null-safe.
 */
class CourseStudyPresenter(private var view: CourseStudyView? = null) : Presenter(), GSYVideoProgressListener, GSYMediaPlayerListener, VideoAllCallBack {

    var playInfo: ProgramPlayInfo? = null
    var liveDetail: ProgramLiveDetail? = null

    /**
     * Milliseconds of watched content, scaled by playback speed. It is seeded from play_time *
     * 1000 and divided by 1000 when reported.
     */
    var studyTime = 0
    /**
     * Wall-clock millis of the last accumulation. It is reset on prepare, resume and start clicks
     * so that time spent paused or loading is not counted.
     */
    private var lastUpdateTime: Long = 0
    private var timerDisposable: Disposable? = null
    /**
     * Local finished flag, set when progress reaches 100 or through setStudyFinished.
     * isStudyFinished combines it with playInfo's own flag.
     */
    private var studyFinished = false
    private var shareInfo: ProgramShareInfo? = null
    /**
     * Starts at 1 so the progress divisions never divide by zero before the player or live detail
     * supplies the real length. isLongVideo treats any value above 1 as known.
     */
    var duration = 1

    private fun getPlayInfoByLiveId(liveId: Long, block: (success: Boolean) -> Unit) {
        toDipose(NET.getService(ProgramService::class.java)
                ?.getLiveDetailById(liveId)
                ?.requestResp(view, callback = { success: Boolean, data: CommonDataModel<ProgramLiveDetail>?, error: Throwable? ->
            if (success) {
                liveDetail = data?.data?.also {
                    if (duration <= 1 && it.duration > 1) {
                        duration = it.duration
                    }
                    block.invoke(true)
                }
            } else {
                block.invoke(false)
            }
        })
        )
    }

    /**
     * Refreshes only the live detail. It is used when play info is already cached, and it leaves
     * duration untouched.
     */
    private fun getProgramLiveDetail(programId: Long, liveId: Long, block: (success: Boolean) -> Unit) {
        toDipose(NET.getService(ProgramService::class.java)
                ?.getProgramLiveDetail(programId, liveId)
                ?.requestResp(view, callback = { success: Boolean, data: CommonDataModel<ProgramLiveDetail>?, error: Throwable? ->
            if (success) {
                liveDetail = data?.data?.also {
                    block.invoke(true)
                }
            } else {
                block.invoke(false)
            }
        })

        )
    }

    /**
     * Disposes any earlier timer first, so at most one interval runs at a time.
     */
    private fun startTimer() {
        LogUtil.debug(this, "startTimer")
        timerDisposable?.dispose()
        timerDisposable = null
        // Emits every 100 seconds (100 * 1000 ms) on the main thread. Time is added only while the
        // player is playing, but every tick reports, so a paused player still re-reports the
        // current total.
        timerDisposable = Observable.interval(100 * 1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (getPlayerIsPlaying()) {
                        addStudyTime(true)
                    }
                    reportStudyTime()
                    LogUtil.debug(this, "onExecute studyTime:=====$studyTime")
                }, {
                    // A timer error ends the interval and does not restart it.
                    stopTimer()
                })
    }

    private fun stopTimer() {
        LogUtil.debug(this, "stopTimer")
        timerDisposable?.dispose()
        timerDisposable = null
    }

    override fun onDestroy() {
        // The view is dropped before the timer is stopped, so any callback still in flight finds
        // no view to update.
        view = null
        stopTimer()
        super.onDestroy()
    }

    /**
     * Without force, an update is taken only when more than 50 ms have passed since the last one,
     * which throttles frequent onProgress calls. Forced calls always accumulate.
     */
    private fun addStudyTime(force: Boolean = false) {
        val curTime = System.currentTimeMillis()
        val delta = curTime - lastUpdateTime
        if (force || delta > 50 || duration - lastUpdateTime < 100) {
            lastUpdateTime = curTime
            // Falls back to speed 1.0 when there is no view or player. For example, 2000 ms
            // elapsed at speed 1.5 adds 3000 ms.
            val speed = view?.getPlayer()?.speed ?: 1.0f
            studyTime += (delta * speed).toInt()
            // 学习时长达到总时长的 80% 即视为学完
            val progress = (studyTime * 125f / duration).roundToInt()
            // This local shadows the field, and the field is updated on the next lines.
            val studyFinished = progress >= 100
            LogUtil.debug(this, "addStudyTime cur:==$curTime===delta:==$delta==speed:===$speed ===studyTime:==$studyTime==progress:==$progress")
            view?.updateProgressView(studyFinished, progress)
            if (studyFinished) {
                this.studyFinished = true
                // Once finished, the timer stops and a last report is sent. Later callbacks skip
                // addStudyTime because isStudyFinished now returns true.
                stopTimer()
                studyTime += 500
                reportStudyTime()
            }
        }
    }

    private fun reportStudyTime() {
        // Integer division reports whole seconds, so 125900 ms is reported as 125.
        ProgramLiveManager.INSTANCE.reportStudyTime(getProgramId(), getChapterId(), getLiveId(), getResourceId(), studyTime / 1000)
    }


    /**
     * Needs liveDetail to be loaded; without it, a toast is shown and block is never called. The
     * share info is cached after the first successful fetch and reused on later calls.
     */
    fun getShareInfo(liveProgramId: Long, block: (shareInfo: ProgramShareInfo, liveDetail: ProgramLiveDetail?) -> Unit) {
        val liveDetail = this.liveDetail
        if (liveDetail == null) {
            ToastUtils.show("分享信息获取失败")
            return
        }
        val shareInfo = this.shareInfo
        if (shareInfo != null) {
            block.invoke(shareInfo, liveDetail)
            return
        }
        toDipose(NET.getService(ShareApi::class.java)
                ?.getProgramShareInfo(liveProgramId)
                ?.requestResp(callback = { success: Boolean, dataModel: CommonDataModel<ProgramShareInfo?>?, throwable: Throwable? ->
                    if (success) {
                        dataModel?.data?.let {
                            this.shareInfo = it
                            // Passes the presenter's current liveDetail as it stands when the
                            // response arrives.
                            block.invoke(it, this.liveDetail)
                        } ?: ToastUtils.show("分享信息获取失败")
                    }
                })
        )
    }

    /**
     * 获取学习进度
     */
    fun getLearnRatio(): Int {
        // Uses the same 125 scaling as addStudyTime, capped at 100. For example, 300000 of 600000
        // gives 62.5, which rounds to 63.
        val progress = (studyTime * 125f / duration).roundToInt()
        return if (progress > 100) 100 else progress
    }

    /**
     * 播放器是否正在播放
     */
    fun getPlayerIsPlaying(): Boolean {
        // 2: 播放中
        return view?.getPlayer()?.currentState == 2
    }

    /**
     * 获取 直播间 ID
     */
    fun getProgramId(): Long {
        // Priority is the view's provider, then liveDetail, then playInfo. A value of 0 or less
        // falls through to the next source.
        var programId = view?.getProviderProgramId().orDefault()
        if (programId <= 0) {
            programId = liveDetail?.program_id.orDefault()
            if (programId <= 0) {
                programId = playInfo?.program_id.orDefault()
            }
        }
        return programId
    }

    /**
     * 获取 live ID
     */
    fun getLiveId(): Long {
        // Priority is the view, then playInfo, then liveDetail.id. This order differs from
        // getProgramId, which tries liveDetail before playInfo.
        var liveId = view?.getProviderLiveId().orDefault()
        if (liveId <= 0) {
            liveId = playInfo?.live_id.orDefault()
            if (liveId <= 0) {
                liveId = liveDetail?.id.orDefault()
            }
        }
        return liveId
    }

    /**
     * True once a real length above the initial 1 has been set.
     */
    fun isLongVideo() = duration > 1
    /**
     * 获取 chapter ID
     */
    fun getChapterId(): Long {
        // Chapter prefers liveDetail, while getResourceId below prefers playInfo. In both, a value
        // of 0 or less falls back to the other source.
        return liveDetail?.chapter_id.orDefault()
                .let {
                    if (it <= 0) playInfo?.chapter_id.orDefault() else it
                }
    }

    /**
     * 获取 resource ID
     */
    fun getResourceId(): Long {
        return playInfo?.resource_id.orDefault()
                .let {
                    if (it <= 0) liveDetail?.playRes?.id.orDefault() else it
                }
    }

    fun isStudyFinished(): Boolean {
        // Finished if either the server's flag or the local flag says so.
        return playInfo?.getStudyFinished().orDefault() || studyFinished
    }

    /**
     * fetch data
     */
    fun getProgramLiveAndPlayInfo(programId: Long, liveId: Long, block: (success: Boolean) -> Unit) {
        // With only playInfo cached, the live detail alone is fetched; with only liveDetail cached,
        // the zipped fetch below reloads both (getPlayInfoByLiveId fetches the live detail, not
        // the play info). Either way block is invoked once.
        if (liveDetail != null && playInfo != null) {
            // When both are cached, success is reported at once without any request.
            block.invoke(true)
            return
        } else if (playInfo != null) {
            getProgramLiveDetail(programId, liveId, block)
            return
        }
        val programLiveDetail = NET.getService(ProgramService::class.java)
                ?.getProgramLiveDetail(programId, liveId)
        val programPlayInfo = NET.getService(ProgramService::class.java)
                ?.getPlayInfo(liveId)
        if (programLiveDetail != null && programPlayInfo != null) {
            view?.showLoading()
            // zip pairs one emission from each request, each running on its own new thread. The
            // pair is delivered on the main thread.
            val single = Observable.zip(programLiveDetail.subscribeOn(Schedulers.newThread())
                    , programPlayInfo.subscribeOn(Schedulers.newThread())) { t1, t2 -> t1 to t2 }
                    .observeOn(AndroidSchedulers.mainThread())
            toDipose(single.subscribeBy(
                    onError = {
                        LogUtil.debug(this@CourseStudyPresenter, it.message.orDefault())
                        view?.hideLoading()
                        block(false)
                    },
                    onNext = { (programLiveDetailDataModel, programPlayInfoDataModel) ->
                        view?.hideLoading()
                        liveDetail = programLiveDetailDataModel?.data
                        playInfo = programPlayInfoDataModel?.data
                        playInfo?.apply {
                            // Copies the server's finished flag into the local flag, replacing any
                            // earlier local value.
                            this@CourseStudyPresenter.setStudyFinished(studyFinished)
                            // Keeps the larger of the local and server times so progress never
                            // moves backwards on reload. For example, play_time 90 gives 90000 ms.
                            if (play_time * 1000 > studyTime) {
                                studyTime = play_time * 1000
                            }
                            if (!isStudyFinished()) {
                                // The timer runs only for unfinished study.
                                startTimer()
                            }
                        }
                        if (programLiveDetailDataModel.isSuccess() && programPlayInfoDataModel.isSuccess()) {
                            block(true)
                        } else {
                            block(false)
                        }
                    }
            ))
        }
    }

    override fun onProgress(progress: Int, secProgress: Int, currentPosition: Int, duration: Int) {
        LogUtil.debug(this, "onProgress progress:===$progress  ==currentPosition:==$currentPosition===duration:====$duration")
        // Called often during playback; addStudyTime's 50 ms check throttles accumulation.
        if (!isStudyFinished()) {
            addStudyTime()
        }
    }

    override fun onPrepared() {
        view?.getPlayer()?.apply {
            // This local reads the player's duration. The presenter field is reached through the
            // qualified name below.
            val duration = duration
            if (duration > 0) {
                this@CourseStudyPresenter.duration = duration
            }
            LogUtil.debug(this@CourseStudyPresenter, "onPrepared duration:===$duration")

            view?.getPlayerLoadingView()?.visibility = View.GONE
            // Resetting the clock here keeps loading time out of the next delta.
            lastUpdateTime = System.currentTimeMillis()

            if (!isStudyFinished()) {
                // Checks whether a restored studyTime already meets the threshold, and handles
                // finishing the same way addStudyTime does.
                val progress = (studyTime * 125f / this@CourseStudyPresenter.duration).roundToInt()
                val studyFinished = progress >= 100
                view?.updateProgressView(studyFinished, progress)
                if (studyFinished) {
                    setStudyFinished(true)
                    stopTimer()
                    studyTime += 500
                    reportStudyTime()
                }
            }
        }
    }

    override fun onVideoPause() {
        LogUtil.debug(this, "onVideoPause")
        // Stops the timer, then forces an accumulation up to the moment of the pause.
        stopTimer()
        if (!isStudyFinished()) {
            addStudyTime(true)
        }
    }

    override fun onVideoResume() {
        LogUtil.debug(this, "onVideoResume")
    }

    override fun onVideoResume(seek: Boolean) {
        LogUtil.debug(this, "onVideoResume seek:===$seek")
        if (!isStudyFinished()) {
            // Restarts the timer and resets the clock, so the paused interval is excluded from the
            // next delta.
            startTimer()
        }
        lastUpdateTime = System.currentTimeMillis()
    }

    override fun onSeekComplete() {
        LogUtil.debug(this, "onSeekComplete")
        // Counts time up to the seek. The timer is not restarted here; a later resume or start
        // click restarts it.
        stopTimer()
        if (!isStudyFinished()) {
            addStudyTime(true)
        }
    }

    override fun onInfo(what: Int, extra: Int) {
        LogUtil.debug(this, "onInfo what:==$what===extra:===$extra")
    }

    override fun onError(what: Int, extra: Int) {
        LogUtil.debug(this, "onError what:==$what ==extra:==$extra")
        // On error, the time watched so far is counted and the timer stops.
        stopTimer()
        if (!isStudyFinished()) {
            addStudyTime(true)
        }
    }

    override fun onCompletion() {
        LogUtil.debug(this, "onCompletion")
        // Completion handling matches pause: the timer stops and time up to the end is counted.
        stopTimer()
        if (!isStudyFinished()) {
            addStudyTime(true)
        }
    }

    override fun onAutoCompletion() {
        LogUtil.debug(this, "onAutoCompletion")
        // Same as onCompletion, for the automatic completion callback.
        stopTimer()
        if (!isStudyFinished()) {
            addStudyTime(true)
        }
    }

    override fun onBufferingUpdate(percent: Int) {
        LogUtil.debug(this, "onBufferingUpdate percent:==$percent")
    }

    override fun onVideoSizeChanged() {
        LogUtil.debug(this, "onVideoSizeChanged")
    }

    override fun onClickResume(url: String?, vararg objects: Any?) {
        LogUtil.debug(this, "onClickResume")
        if (!isStudyFinished()) {
            // The clock is reset before the timer starts, so time before the click is not added.
            lastUpdateTime = System.currentTimeMillis()
            startTimer()
        }
    }

    override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {
        LogUtil.debug(this, "onClickResumeFullscreen")
        if (!isStudyFinished()) {
            // Same as onClickResume, for fullscreen.
            lastUpdateTime = System.currentTimeMillis()
            startTimer()
        }
    }

    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {
    }

    override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {
    }

    override fun onPlayError(url: String?, vararg objects: Any?) {
    }

    override fun onClickStartIcon(url: String?, vararg objects: Any?) {
        LogUtil.debug(this, "onClickStartIcon")
        if (!isStudyFinished()) {
            // Starting playback resets the clock and starts the timer unless study is finished.
            lastUpdateTime = System.currentTimeMillis()
            startTimer()
        }
    }

    override fun onClickStartError(url: String?, vararg objects: Any?) {
    }

    override fun onBackFullscreen() {
        LogUtil.debug(this, "onBackFullscreen")
    }

    override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onClickStartThumb(url: String?, vararg objects: Any?) {
        LogUtil.debug(this, "onClickStartThumb")
    }

    override fun onClickBlank(url: String?, vararg objects: Any?) {
    }

    override fun onPrepared(url: String?, vararg objects: Any?) {
    }

    override fun onClickSeekbar(url: String?, vararg objects: Any?) {
    }

    override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {
    }

    override fun onAutoComplete(url: String?, vararg objects: Any?) {
    }

    override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {
    }

    override fun onClickStop(url: String?, vararg objects: Any?) {
    }

    override fun onStartPrepared(url: String?, vararg objects: Any?) {
    }

    fun setStudyFinished(studyFinished: Boolean) {
        // Called with the server's flag after loading, and with true from onPrepared when the
        // threshold is met.
        this.studyFinished = studyFinished
    }

    companion object
}
