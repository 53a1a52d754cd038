/*
 * Tracks, stores and reports how long a live-course video has been watched, loads that video's
 * detail, and passes the chosen play item to the attached views. getDetailRequest replaces
 * detailInfo with the server copy and calls synchroStudyTime to raise duration and studyTime to
 * the server values. It then picks a play source and calls onSelectPlayItem, which may call
 * switchPlayVideo on each evtView. onPlayerStateChanged starts or stops a ten-second interval
 * timer, and each tick adds elapsed time, scaled by playback speed, to studyTime and reports it
 * through ProgramLiveManager. The note, share-info and score-form requests go through requestResp,
 * and their disposables are handed to toDipose.
 */
package com.talrira.mxbaking.stream.presenter

import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.base.NET
import com.alibaba.fastjson.JSON
import com.jess.arms.integration.EventBusManager
import com.talrira.commonres.HttpRequestType
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.SP.Stage
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.entity.NoteInfo
import com.talrira.commonservice.entity.ProductDetail
import com.talrira.commonservice.entity.ProgramShareInfo
import com.talrira.commonservice.entity.ScoreForm
import com.talrira.commonservice.entity.UserScoreForm
import com.talrira.mxbaking.manage.ProgramLiveManager
import com.talrira.mxbaking.mvp.model.api.LearnService
import com.talrira.mxbaking.mvp.model.api.NoteService
import com.talrira.mxbaking.mvp.model.api.ScoreApi
import com.talrira.mxbaking.mvp.model.entity.ProgramLiveDetail
import com.talrira.share.api.ShareApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Keeps study-progress state for one live program; detailInfo is replaced wholesale on each detail
 * response, so derived state (localStudyFinished, duration, studyTime) is recomputed there rather
 * than kept in sync field by field.
 */
class LiveProductDelegate : BaseProductDelegate() {
    companion object {
        /**
         * Period in milliseconds of the study timer in startTimer, so one tick, and one report,
         * every ten seconds.
         */
        const val PROGRESS_OFFSET = 10000L
    }

    override val id: Long
        get() = detailInfo.id

    /**
     * Falls back to 0 when program_id is null, giving "import_program_0".
     */
    override val identifyStr: String
        get() = "import_program_${detailInfo.program_id.orDefault(0L)}"


    /**
     * Starts as an empty default and is swapped for the server object in getDetailRequest; other
     * members read it on every access, so none of them caches a stale copy.
     */
    var detailInfo: ProgramLiveDetail = ProgramLiveDetail()

    /**
     * Built from the default detailInfo at construction, which works only because detailInfo is
     * declared above it; getDetailRequest and updateLiveNote later overwrite the ids.
     */
    override var note: NoteInfo = NoteInfo(live_id = detailInfo.live_id, program_id = detailInfo.program_id, stage_id = detailInfo.stage_id, type = 1, status = 1)

    /**
     * Divisor for every progress calculation; init sets it to 1, and the shown code only raises
     * it, so the divisions here never see zero.
     */
    var duration: Int

    /**
     * Wall-clock millisecond mark that the next addStudyTime measures from; 0 means not yet
     * started.
     */
    private var startRecordTime: Long = 0L
    /**
     * Counted in milliseconds of content: wall time multiplied by playback speed, later reported
     * in whole seconds.
     */
    var studyTime = 0//累计观看时长
        get() {
            return field
        }

    /**
     * Progress capped at 100 but never lower than the server ratio; for example studyTime 5000 and
     * duration 10000 give 5000*123/10000 = 61.5, rounded to 62, then max(62, ratio).
     */
    val learnRatio: Int
        get() {
            // roundToInt throws on NaN, which is another reason duration must stay nonzero.
            val studyProgress = ((studyTime * 123.0f) / duration).roundToInt()
            val progress = if (studyProgress > 100) 100 else studyProgress
            return max(progress, detailInfo.ratio)
        }

    /**
     * Set once the local progress reaches the threshold or credit is granted; it blocks
     * synchroStudyTime from restarting the timer.
     */
    private var localStudyFinished = false


    /**
     * The single running interval subscription; null means no timer is active, which
     * synchroStudyTime checks before starting one.
     */
    private var mDisposable: Disposable? = null

    var scoreForm: ScoreForm? = null
    var onNeedShowDialog: OnNeedShowDialog? = null

    /**
     * Cached after the first successful share-info fetch, so getShareInfo makes at most one
     * successful request.
     */
    private var shareInfo: ProgramShareInfo? = null


    /**
     * Gives duration a nonzero start so progress can be computed before any media duration is
     * known.
     */
    init {
        duration = 1
    }

    /**
     * Adds time since startRecordTime to studyTime and pushes progress to the views; the timer
     * always passes forceUpload = true, so the gate below is only reached by other callers.
     * Example: delta 10000 ms at speed 1.5 adds 15000.
     */
    private fun addStudyTime(forceUpload: Boolean = false) {
        val currentTimeMillis = System.currentTimeMillis()
        val delta = currentTimeMillis - startRecordTime
        if (forceUpload || delta > 50 || (this.duration - startRecordTime) < 100) {
            // Resets the mark before adding, so the same interval is never counted twice by the
            // next call.
            startRecordTime = currentTimeMillis
            // A null upperEvent or video view counts as normal speed 1.0.
            val ratio = this.upperEvent?.getVideoView()?.speed ?: 1.0f
            studyTime += (delta * ratio).toInt()
            val progress = ((studyTime * 123.0f) / duration).roundToInt()
            val finished = progress >= 100
            LogHelper.logDebug(this, "addStudyTime cur:==$currentTimeMillis===delta:==$delta==speed:===$ratio ===studyTime:==$studyTime==progress:==$progress")
            evtViews.forEach {
                // Views get the raw finished flag but progress clamped to 100.
                it.updateStudyProgressView(finished, if (progress > 100) 100 else progress)
            }
            // While today_is_plan_time is 1, reaching 100 does not end tracking and the timer
            // keeps running and reporting.
            if (finished && detailInfo.today_is_plan_time != 1) {
                localStudyFinished = true
                stopTimer()
                // One extra second is added before the final report, so the rounded-up seconds
                // sent are above the measured total.
                studyTime += 1000
                reportStudyTime()
            }
        }
    }

    // 3: player state "playing"
    private val playerIsPlaying: Boolean
        get() {
            // Reads false when there is no upperEvent or video view, so the timer then reports
            // without adding time.
            return this.upperEvent?.getVideoView()?.mCurrentState == 3
        }

    /**
     * Sends the cumulative time rounded up to whole seconds, e.g. 12001 ms becomes 13; the
     * callback marks credit as granted, stops the timer and shows full progress.
     */
    private fun reportStudyTime() {
        ProgramLiveManager.INSTANCE.reportStudyTime(
            detailInfo.program_id,
            detailInfo.chapter_id,
            detailInfo.live_id,
            detailInfo.mainRes?.resource_id.longOrDefault(),
            ceil(studyTime * 1.0f / 1000).toInt(),
            cb = {
                LogHelper.logDebug(this,"reportStudyTime and credit gained!")
                detailInfo.credit_status = 1
                localStudyFinished = true
                stopTimer()

                evtViews.forEach {
                    it.updateStudyProgressView(true, 100)
                }
            }
        )
    }

    private fun startTimer() {
        LogHelper.logDebug(this,"startTimer")
        // Disposes any previous timer first, so repeated play events never leave two intervals
        // adding time twice.
        mDisposable?.dispose()
        mDisposable = null
        // The interval runs on the io scheduler, but ticks are delivered on the main thread, so
        // studyTime and views are only touched there.
        mDisposable = Observable.interval(PROGRESS_OFFSET, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Time is added only while playing; paused ticks still report the current total.
                if (playerIsPlaying) {
                    addStudyTime(true)
                }
                reportStudyTime()
                LogHelper.logDebug(this,"onExecute studyTime:=====$studyTime")
            }, {
                // Any stream error ends tracking until the next play event restarts it.
                stopTimer()
            })
    }

    private fun stopTimer() {
        LogHelper.logDebug(this,"stopTimer")
        mDisposable?.dispose()
        mDisposable = null
    }

    /**
     * Aligns local counters with a fresh detail: each value only moves up, so a local lead over
     * the server survives a refresh.
     */
    private fun synchroStudyTime() {
        val duration = detailInfo.mediaDuration.toInt()
        if (duration > this.duration) {
            this.duration = duration
        }
        // Server progress converted back to time; e.g. mediaDuration 600000 and ratio 40 give
        // 240000.
        val initStudyTime = (detailInfo.mediaDuration * detailInfo.ratio) / 100//详情的学习时长
        if (initStudyTime > studyTime) {
            studyTime = initStudyTime
        }

        // Starts the timer only if none is running, the player is already playing, and neither
        // local nor server progress is complete.
        if (null == mDisposable) {
            if (playerIsPlaying && !localStudyFinished && detailInfo.ratio < 100) {
                // Keeps an existing mark so time already running since the last play event is not
                // dropped.
                if (startRecordTime <= 0) {
                    startRecordTime = System.currentTimeMillis()
                }
                startTimer()
            }
        }
    }

    /**
     * Asks whether a score form applies to this program and current stage; only on success does it
     * fetch the form into scoreForm.
     */
    fun checkScoreForm() {
        var disposable: Disposable? = null
        // Stage id comes from the stored Stage value, not from detailInfo, defaulting through
        // longOrDefault.
        val stage_id = Stage.stageId.longOrDefault()
        val apiService = NET.getService(ScoreApi::class.java)
        apiService?.validateScoreForm(detailInfo.program_id, stage_id)?.let {
            disposable = it.requestResp { isSucc, bean, _ ->
                if (isSucc) {
                    bean?.data?.let { scoreForm ->
                        LogHelper.logWithTag("aaa", "success ： ${scoreForm.success}")
                        if (scoreForm.success) {
                            getScoreForm(detailInfo.program_id, stage_id)
                        }
                    }
                }
            }
        }
        toDipose(disposable)
    }

    /**
     * Fetches the live detail, rebuilds its play data, installs it as detailInfo, then selects a
     * play item; detailViews are notified whether or not the call succeeded.
     */
    override fun getDetailRequest(type: HttpRequestType?) {
        LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: program_id=${detailInfo.program_id}, live_id=${detailInfo.live_id}, learn_id=${detailInfo.learn_id}, calling getStudyLiveDetail (v2 API)")
        
        // 使用v2直播接口获取详情
        val apiService = NET.getService(LearnService::class.java)
        val observable = apiService?.getLiveDetail(detailInfo.program_id, detailInfo.live_id, detailInfo.learn_id)
        LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: observable=${observable != null}, about to call requestResp")
        
        // When the service or observable is null, nothing is requested and no view is notified.
        val disposable = observable?.let {
            it.requestResp { isSucc, bean, throwable ->
                LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest callback: START - isSucc=$isSucc, bean=${bean != null}, data=${bean?.data != null}, throwable=$throwable")
                // 记录响应的完整信息
                if (bean != null) {
                    LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest callback: bean.status=${bean.status}, bean.statusText=${bean.statusText}")
                }
                
                // 如果有错误，记录详细信息
                if (throwable != null) {
                    LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest error: ${throwable.message}, ${throwable.stackTraceToString()}")
                }
                
                /*!! here bean.data is a new object!*/
                bean?.data?.let {
                    it.productRes?.fixData()
                    // The note keeps its text but takes the new ids, so a later updateLiveNote
                    // targets this live.
                    note.stage_id = it.stage_id
                    note.program_id = it.program_id
                    note.live_id = it.live_id
                    
                    // 记录当前的选择状态
                    val currentSelectedIndex = if (selectedVideoIndex >= 0) selectedVideoIndex else {
                        // 如果selectedVideoIndex未初始化，尝试从detailInfo中查找
                        val selectedIndex = detailInfo.productRes?.playVideos?.indexOfFirst { it.selected }.intOrDefault(-1)
                        if (selectedIndex >= 0) {
                            selectedIndex
                        } else {
                            // 默认选择第一个
                            0
                        }
                    }
                    
                    LogHelper.logDebug(this, "LiveProductDelegate: detailInfo received, mainRes=${it.mainRes != null}, live_resource=${it.live_resource?.size}")
                    
                    // 保留原有的learn_id
                    it.learn_id = detailInfo.learn_id
                    
                    // 处理视频播放数据：优先使用res.obj_content.playVideos，否则使用res的主媒体数据
                    it.mainRes?.let { res ->
                        if (res.obj_content != null) {
                            LogHelper.logDebug(it, "LiveProductDelegate: res.obj_content is not null, using playVideos")
                            res.obj_content?.let { content ->
                                content.playVideos?.let { playVideos ->
                                    LogHelper.logDebug(it, "LiveProductDelegate: playVideos count=${playVideos.size}, index=$currentSelectedIndex")
                                    playVideos.forEachIndexed { idx, v ->
                                        LogHelper.logDebug(it, "LiveProductDelegate: playVideos[$idx]: name=${v.name?.take(30)}, id=${v.id}, content=${v.content?.take(30)}, vfs=${v.vfs?.size}")
                                        v.vfs?.forEachIndexed { vfIdx, vf ->
                                            val vfObjId = System.identityHashCode(vf)
                                            LogHelper.logDebug(it, "LiveProductDelegate: playVideos[$idx].vfs[$vfIdx]: objectId=$vfObjId, t=${vf.t}, u=${vf.u?.take(100)}, u.hashCode=${vf.u?.hashCode()}, k=${vf.k?.take(20)}, l=${vf.l?.take(20)}, m=${vf.m?.take(20)}")
                                        }
                                    }
                                    // getOrNull skips marking when the index is past the list end.
                                    playVideos.getOrNull(currentSelectedIndex)?.let { selectedVideo ->
                                        selectedVideo.selected = true
                                        LogHelper.logDebug(it, "LiveProductDelegate: selected video content=${selectedVideo.content}, vfs=${selectedVideo.vfs?.size}")
                                        selectedVideo.vfs?.forEachIndexed { idx, vf ->
                                            LogHelper.logDebug(it, "LiveProductDelegate: vfs[$idx]: t=${vf.t}, u=${vf.u?.take(50)}, u.isNullOrBlank=${vf.u.isNullOrBlank()}, k=${vf.k?.take(20)}, l=${vf.l?.take(20)}, m=${vf.m?.take(20)}")
                                        }
                                        selectedVideo.vfs?.firstOrNull()?.let { vf ->
                                            LogHelper.logDebug(it, "LiveProductDelegate: first vf decodeUrl=${vf.decodeUrl?.take(100)}")
                                        }
                                    }
                                }
                            }
                        } else {
                            // 如果res.obj_content为null，使用res的主媒体数据构建播放视频
                            LogHelper.logDebug(it, "LiveProductDelegate: res.obj_content is null, using mainMedia. res.url=${res.url}, res.vfs=${res.vfs?.size}")
                            res.vfs?.forEachIndexed { idx, vf ->
                                LogHelper.logDebug(it, "LiveProductDelegate: res.vfs[$idx]: t=${vf.t}, u=${vf.u?.take(50)}, u.isNullOrBlank=${vf.u.isNullOrBlank()}, k=${vf.k?.take(20)}, l=${vf.l?.take(20)}, m=${vf.m?.take(20)}")
                            }
                            // Without obj_content, the resource's own fields are copied onto
                            // mainMedia so it can serve as the play item.
                            val mainMedia = res.mainMedia
                            // A blank resource cover falls back to the detail's mediaCover.
                            val finalCover = if (!res.cover.isNullOrBlank()) res.cover else it.mediaCover
                            mainMedia.content = res.url
                            mainMedia.desc = res.artical
                            mainMedia.cover = finalCover
                            mainMedia.name = res.subject
                            mainMedia.vfs = res.vfs?.toMutableList()
                            // The resource duration is multiplied by 1000 when stored on
                            // mainMedia.
                            mainMedia.duration = res.duration * 1000
                            LogHelper.logDebug(it, "LiveProductDelegate: mainMedia set - content=${mainMedia.content}, vfs=${mainMedia.vfs?.size}, vfs details: ${mainMedia.vfs?.map { vf -> "t=${vf.t}, u=${vf.u?.take(30)}" }}")
                            mainMedia.vfs?.firstOrNull()?.let { vf ->
                                LogHelper.logDebug(it, "LiveProductDelegate: mainMedia first vf decodeUrl=${vf.decodeUrl?.take(100)}")
                            }
                        }
                    }
                    
                    // Replaced before synchroStudyTime and the source choice, which both read
                    // detailInfo.
                    detailInfo = it
                    // Complete means credit already granted, or, outside plan time, server
                    // learn_ratio at or above 100.
                    localStudyFinished = detailInfo.credit_status == 1 || (detailInfo.today_is_plan_time != 1 && detailInfo.learn_ratio >= 100)
                    
                    synchroStudyTime()
                    
                    LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: about to call onSelectPlayItem, index=$currentSelectedIndex, evtViews.size=${evtViews.size}")
                    LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: evtViews details:")
                    evtViews.forEachIndexed { idx, view ->
                        LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: evtViews[$idx]=${view.javaClass.simpleName}")
                    }
                    
                    // 检查数据源
                    LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: productRes=${detailInfo.productRes != null}, playVideos=${detailInfo.productRes?.playVideos?.size}, mainRes=${detailInfo.mainRes != null}, mainMedia=${detailInfo.mainRes?.mainMedia != null}")
                    LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: live_resource=${detailInfo.live_resource?.size}, live_resource details:")
                    detailInfo.live_resource?.forEachIndexed { idx, resource ->
                        LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: live_resource[$idx]: module=${resource.module}, obj_content=${resource.obj_content != null}, obj_content.playVideos=${resource.obj_content?.playVideos?.size}")
                    }
                    
                    // 尝试使用多个数据源获取视频
                    val playVideo = detailInfo.productRes?.playVideos?.getOrNull(currentSelectedIndex)
                    val mainMedia: AspectMedia? = detailInfo.mainRes?.mainMedia
                    val selectedVideo = detailInfo.selectedVideo
                    
                    LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: playVideo=${playVideo != null}, mainMedia=${mainMedia != null}, selectedVideo=${selectedVideo != null}")
                    
                    if (playVideo != null) {
                        // 主数据源：playVideos
                        LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: calling onSelectPlayItem with playVideos[$currentSelectedIndex], v.content=${playVideo.content?.take(50)}, v.vfs=${playVideo.vfs?.size}, v.name=${playVideo.name}")
                        onSelectPlayItem(currentSelectedIndex, playVideo, false)
                        LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: onSelectPlayItem completed for playVideos")
                    } else if (mainMedia != null) {
                        // 备用数据源1：mainMedia
                        LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: calling onSelectPlayItem with mainMedia, v.content=${mainMedia.content?.take(50)}, v.vfs=${mainMedia.vfs?.size}, v.name=${mainMedia.name}")
                        onSelectPlayItem(currentSelectedIndex, mainMedia, false)
                        LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: onSelectPlayItem completed for mainMedia")
                    } else if (selectedVideo != null) {
                        // 备用数据源2：selectedVideo
                        LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: WARNING - playVideos and mainMedia are null, but selectedVideo is available. Using selectedVideo as fallback.")
                        LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: calling onSelectPlayItem with selectedVideo, v.content=${selectedVideo.content?.take(50)}, v.vfs=${selectedVideo.vfs?.size}, v.name=${selectedVideo.name}")
                        // An index is looked up for the fallback item, using 0 when it is not
                        // found in playVideos.
                        val actualIndex = detailInfo.productRes?.playVideos?.indexOf(selectedVideo)?.takeIf { it >= 0 } ?: 0
                        onSelectPlayItem(actualIndex, selectedVideo, false)
                        LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: onSelectPlayItem completed for selectedVideo (fallback)")
                    } else {
                        LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: ERROR - playVideos[$currentSelectedIndex], mainMedia, and selectedVideo are ALL null! onSelectPlayItem NOT called!")
                        LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: This will cause the page to remain empty. Check API response structure.")
                        // 记录原始数据用于调试
                        LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: detailInfo.live_resource size=${detailInfo.live_resource?.size}, detailInfo.mainRes=${detailInfo.mainRes != null}")
                    }
                } ?: run {
                    LogHelper.logDebug(this, "LiveProductDelegate.getDetailRequest: data is null, isSucc=$isSucc")
                }
                
                // Runs on success and on failure; when data was null, views receive the previous
                // detailInfo unchanged.
                detailViews.forEach {
                    it.onLiveProductDetailReturn(type, isSucc, detailInfo)
                }
            }
        }
        // Disposable is null when no request was made.
        toDipose(disposable)
    }

    /**
     * Does nothing at the end of the list, because nextVideo is null there.
     */
    override fun toPlayNextVideo() {
        nextVideo?.let {
            onSelectPlayItem(selectedVideoIndex + 1, it, false)
        }
    }

    /**
     * Index selectedVideoIndex + 1 in productRes playVideos, or null when there is no such item.
     */
    override val nextVideo: AspectMedia?
        get() = detailInfo.productRes?.playVideos?.getOrNull(selectedVideoIndex + 1)

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so no tick reports after the delegate is destroyed.
        stopTimer()
    }

    override val isVipLesson = false

    /**
     * Maps player states to timer control: 3 starts or finishes tracking, 2 takes the media
     * duration, and every other state stops the timer.
     */
    fun onPlayerStateChanged(state: Int) {
        LogHelper.logDebug(this,"onPlayerStateChanged state:===$state")
        when (state) {
            3 -> {
                //开始播放
                if (!studyFinished) {//没结束学习计时
                    // Here progress is truncated with toInt rather than rounded; e.g. 8200 ms over
                    // 10000 gives 100.86, truncated to 100, so tracking finishes.
                    val progress = ((studyTime * 123.0f) / duration).toInt()
                    evtViews.forEach {
                        it.updateStudyProgressView(progress >= 100, if (progress > 100) 100 else progress)
                    }

                    // When this call finishes tracking, it does the same final steps as
                    // addStudyTime, so the final report can come from either path.
                    if (progress >= 100 && detailInfo.today_is_plan_time != 1) {
                        localStudyFinished = true
                        stopTimer()
                        studyTime += 1000
                        reportStudyTime()
                    } else {
                        // A fresh mark so paused time before this play event is not counted.
                        startRecordTime = System.currentTimeMillis()
                        startTimer()
                    }
                } else {
                    stopTimer()
                }
            }

            2 -> {
                //预加载完成
                if (duration < upperEvent?.getVideoView()?.getDuration() ?: 0) {
                    duration = upperEvent?.getVideoView()?.getDuration() ?: 0
                }
                stopTimer()
            }

            else -> {//暂停,结束
                stopTimer()
            }
        }
    }

    /**
     * True when the server granted credit or local tracking ended; checked before starting a new
     * timer in state 3.
     */
    val studyFinished: Boolean
        get() = detailInfo.credit_status == 1 || localStudyFinished

    /**
     * Sends one UserScoreForm per score index entry as a JSON array; an empty or null index list
     * still sends an empty array.
     */
    fun postScoreForm(score: ScoreForm) {
        val uploadList = ArrayList<UserScoreForm>()
        // Every entry carries the current user's passport and the form's score_id and rating_type.
        val passport = com.talrira.commonservice.base.User.passport
        val score_id = score.score_id
        val rating_type = score.rating_type
        score.score_index_list?.forEach { index ->
            val userScoreForm = UserScoreForm(passport, rating_type, score_id, index.score_index_id, index.pointer_type, index.contentParam)
            uploadList.add(userScoreForm)
        }
        var disposable: Disposable? = null
        val apiService = NET.getService(ScoreApi::class.java)
        apiService?.submitScoreForm(JSON.toJSONString(uploadList))?.let {
            disposable = it.requestResp { isSuccAdd, _, _ ->
                if (isSuccAdd) {
                    // Only success shows a message; a failed submit is silent.
                    ToastUtils.showNormal("问卷提交成功，感谢您的评价")
                }
            }
        }
        toDipose(disposable)
    }

    override val product: ProductDetail?
        get() = detailInfo.productRes

    /**
     * Serves the cached share info at once when present; otherwise fetches it, caches it and then
     * calls block, so block runs synchronously or later.
     */
    override fun getShareInfo(programId: Long, block: (ProgramShareInfo, ProgramLiveDetail) -> Unit) {
        shareInfo?.let {
            block(it, detailInfo)
            return
        }
        var disposable: Disposable? = null
        val apiService = NET.getService(ShareApi::class.java)
        apiService?.getProgramShareInfo(programId)?.let {
            disposable = it.requestResp { isSucc, bean, _ ->
                if (isSucc) {
                    bean?.data?.let { info ->
                        shareInfo = info
                        block(info, detailInfo)
                    } ?: ToastUtils.showNormal("分享信息获取失败")
                }
            }
        }
        toDipose(disposable)
    }

    /**
     * Replaces note only when acceptFetchedNote approves the fetched copy, but cb always gets the
     * raw result, even a rejected note.
     */
    override fun getNoteDetail(cb: (Boolean, NoteInfo?) -> Unit) {
        var disposable: Disposable? = null
        val apiService = NET.getService(NoteService::class.java)
        apiService?.getNoteDetail(detailInfo.program_id, detailInfo.stage_id, detailInfo.live_id, 1)?.let {
            disposable = it.requestResp { isSucc, bean, _ ->
                if (isSucc) {
                    bean?.data?.let { fetch ->
                        if (acceptFetchedNote(fetch))
                            note = fetch
                    }
                }
                cb(isSucc, bean?.data)
            }
        }
        toDipose(disposable)
    }

    /**
     * Stamps the current ids and fixed type and status onto note before sending, so the saved note
     * always matches the loaded live.
     */
    override fun updateLiveNote(n: String, cb: (Boolean) -> Unit) {
        note.note = n
        note.program_id = detailInfo.program_id
        note.live_id = detailInfo.live_id
        note.stage_id = detailInfo.stage_id
        note.type = 1
        note.status = 1

        var disposable: Disposable? = null
        val apiService = NET.getService(NoteService::class.java)
        apiService?.updateNote(note)?.let {
            disposable = it.requestResp { isSucc, bean, _ ->
                if (isSucc) {
                    bean?.data?.let {
                        // The server copy replaces the local note and is broadcast on EventBus for
                        // other listeners.
                        note = it
                        EventBusManager.getInstance().post(it)
                    }
                }

                cb(isSucc)
            }
        }
        toDipose(disposable)
    }


    /**
     * Stores the fetched form in scoreForm; failures leave the earlier value.
     */
    private fun getScoreForm(program_id: Long, stage_id: Long) {
        var disposable: Disposable? = null
        val apiService = NET.getService(ScoreApi::class.java)
        apiService?.getScoreForm(program_id, stage_id)?.let {
            disposable = it.requestResp { isSucc, bean, _ ->
                if (isSucc) {
                    bean?.data?.let { scoreForm ->
                        this.scoreForm = scoreForm
                    }
                }
            }
        }
        toDipose(disposable)
    }

    /**
     * Switches the views to card when the index changes; for the same index it only initialises
     * the player, and only while the player has no URL yet.
     */
    override fun onSelectPlayItem(p: Int, card: AspectMedia, isFree: Boolean) {
        LogHelper.logDebug(this, "LiveProductDelegate.onSelectPlayItem: p=$p, selectedVideoIndex=$selectedVideoIndex, evtViews.size=${evtViews.size}, card=${card.name}, card.content=${card.content?.take(50)}, card.vfs=${card.vfs?.size}, card.isNull=false")
        LogHelper.logDebug(this, "LiveProductDelegate.onSelectPlayItem: evtViews details:")
        evtViews.forEachIndexed { index, view ->
            LogHelper.logDebug(this, "LiveProductDelegate.onSelectPlayItem: evtViews[$index]=${view.javaClass.simpleName}")
        }
        LogHelper.logDebug(this, "LiveProductDelegate.onSelectPlayItem: upperEvent=${upperEvent != null}, upperEvent.videoView=${upperEvent?.getVideoView() != null}")
        
        // Changing selection first clears the old item's selected flag in productRes playVideos
        // and sets it on card.
        if (selectedVideoIndex != p) {
            // 切换视频
            val pre = selectedVideoIndex
            detailInfo.productRes?.playVideos?.getOrNull(pre)?.selected = false
            card.selected = true
            selectedVideoIndex = p

            LogHelper.logDebug(this, "LiveProductDelegate.onSelectPlayItem: selectedVideoIndex changed (pre=$pre, cur=$p), calling switchPlayVideo for ${evtViews.size} views")
            
            evtViews.forEach {
                LogHelper.logDebug(this, "LiveProductDelegate.onSelectPlayItem: calling switchPlayVideo on ${it.javaClass.simpleName} with card=${card.name}, card.vfs=${card.vfs?.size}")
                // Each view is called inside its own try, so one view throwing does not stop the
                // others from switching.
                try {
                    it.switchPlayVideo(pre, p, card, isFree)
                    LogHelper.logDebug(this, "LiveProductDelegate.onSelectPlayItem: switchPlayVideo completed for ${it.javaClass.simpleName}")
                } catch (e: Exception) {
                    LogHelper.logDebug(this, "LiveProductDelegate.onSelectPlayItem: ERROR calling switchPlayVideo on ${it.javaClass.simpleName}: ${e.message}")
                    e.printStackTrace()
                }
            }
        } else {
            // 播放器可能还没有初始化：检查播放器是否已经有URL，没有则调用switchPlayVideo
            val currentUrl = upperEvent?.getVideoView()?.playUrl
            LogHelper.logDebug(this, "LiveProductDelegate.onSelectPlayItem: selectedVideoIndex==p ($p), checking playUrl status. current playUrl = '${currentUrl?.take(100)}', isNullOrBlank=${currentUrl.isNullOrBlank()}, upperEvent=${upperEvent != null}, videoView=${upperEvent?.getVideoView() != null}")
            
            // A missing upperEvent or video view also counts as blank, so switchPlayVideo is
            // called in that case too.
            if (currentUrl.isNullOrBlank()) {
                // 播放器没有初始化，调用switchPlayVideo
                LogHelper.logDebug(this, "LiveProductDelegate.onSelectPlayItem: playUrl IS blank, calling switchPlayVideo for ${evtViews.size} views, p=$p")
                evtViews.forEach {
                    LogHelper.logDebug(this, "LiveProductDelegate.onSelectPlayItem: calling switchPlayVideo on ${it.javaClass.simpleName} (playUrl blank) with card=${card.name}, card.vfs=${card.vfs?.size}")
                    try {
                        // Passing p as both previous and current index signals first-time setup
                        // rather than a change of item.
                        it.switchPlayVideo(p, p, card, isFree)  // pre和current都是同一个index，表示初始化
                        LogHelper.logDebug(this, "LiveProductDelegate.onSelectPlayItem: switchPlayVideo completed for ${it.javaClass.simpleName} (playUrl blank)")
                    } catch (e: Exception) {
                        LogHelper.logDebug(this, "LiveProductDelegate.onSelectPlayItem: ERROR calling switchPlayVideo on ${it.javaClass.simpleName}: ${e.message}")
                        e.printStackTrace()
                    }
                }
            } else {
                // 播放器已经有URL，没必要再次调用switchPlayVideo
                LogHelper.logDebug(this, "LiveProductDelegate.onSelectPlayItem: selectedVideoIndex==p and playUrl is not blank, NOT calling switchPlayVideo")
            }
        }
    }

    interface OnNeedShowDialog {
        fun needShowDialog(scoreFrom: ScoreForm)
    }
}
