/*
 * Loads one lesson's detail, tracks which of its videos is selected, and saves its note and
 * favorite state through network services. getDetailRequest fetches the lesson and picks a video
 * index. It stores the result in detailInfo, switches playback through onSelectPlayItem, then
 * reports to every detailViews entry. Saved notes and favorite changes are posted on the event
 * bus. id, product, identifyStr and nextVideo all read detailInfo live, so they reflect the
 * default LessonDetail until a fetch succeeds.
 */
package com.talrira.mxbaking.stream.presenter

import com.talrira.commonsdk.base.NET
import com.jess.arms.integration.EventBusManager
import com.talrira.commonres.HttpRequestType
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.utils.logDebug
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.entity.CollectParam
import com.talrira.commonservice.entity.LessonDetail
import com.talrira.commonservice.entity.NoteInfo
import com.talrira.commonservice.entity.ProductDetail
import com.talrira.commonservice.entity.ProgramShareInfo
import com.talrira.commonservice.entity.event.CollectEvt
import com.talrira.mxbaking.mvp.model.api.CollectService
import com.talrira.mxbaking.mvp.model.api.ContentApi
import com.talrira.mxbaking.mvp.model.api.NoteService
import com.talrira.mxbaking.mvp.model.entity.ProgramLiveDetail

class LessonDetailDelegate : BaseProductDelegate() {
    /**
     * Replaced as a whole on each successful fetch, never merged field by field.
     */
    var detailInfo = LessonDetail()
    // note type 2: a lesson's note (type 1 is a live class's)
    private val noteProgType = 2

    /**
     * A new index moves the selected flag and tells every evtViews entry the old and new index:
     * going from 0 to 2 clears video 0, flags video 2 and sends switchPlayVideo(0, 2, …).
     */
    override fun onSelectPlayItem(index: Int, card: AspectMedia, isFree: Boolean) {
        if(selectedVideoIndex!=index) {
            val lastIndex = selectedVideoIndex
            // getOrNull turns an old index outside the list, such as a negative one, into a no-op.
            detailInfo.product?.playVideos?.getOrNull(lastIndex)?.selected=false
            card.selected=true
            selectedVideoIndex=index
            evtViews.forEach {
                it.switchPlayVideo(lastIndex, index, card, detailInfo.is_free)
            }
        }else{
            // Reselecting the current index only re-sends the switch when the player has no URL,
            // with the index as both old and new.
            var playUrl=upperEvent?.getVideoView()?.playUrl
            if(playUrl.isNullOrBlank()){
                evtViews.forEach {
                    it.switchPlayVideo(index, index, card, detailInfo.is_free)
                }
            }
        }
    }

    override val product: ProductDetail? get() = detailInfo.product

    override val isVipLesson: Boolean
        get() = true

    override fun getShareInfo(programId: Long, block: (ProgramShareInfo, ProgramLiveDetail) -> Unit) {

    }

    override fun getNoteDetail(cb: (Boolean, NoteInfo?) -> Unit) {
        // Asks for this lesson's note with the note type from noteProgType.
        toDipose(NET.getService(NoteService::class.java)?.getNoteDetail(detailInfo.id, 0, 0, noteProgType)
                ?.requestResp(callback = { isSucc, bean, throwable ->
                    if (isSucc) {
                        bean?.data?.let {
                            // A fetched note replaces the held one only when acceptFetchedNote
                            // allows it, but cb still receives the fetched data either way.
                            if (acceptFetchedNote(it))
                                note = it
                        }
                    }

                    cb(isSucc, bean?.data)
                }))
    }

    /**
     * Built when the delegate is constructed, so its program_id is that of the default detailInfo;
     * updateLiveNote rewrites it before saving.
     */
    override var note=NoteInfo(program_id = detailInfo.id, status = 1, type = noteProgType)
    override fun updateLiveNote(content: String, cb: (Boolean) -> Unit) {
        // These fields are reset on each save so that a note taken from a fetch still goes out
        // with this lesson's id, the lesson note type and status 1.
        note.note = content
        note.program_id = detailInfo.id
        note.type = noteProgType
        note.status = 1

        toDipose(NET.getService(NoteService::class.java)?.updateNote(note)
                ?.requestResp(callback = { isSucc, bean, throwable ->
                    if (isSucc && bean != null) {
                        bean.data?.let {
                            note = it
                            // The note returned by the server replaces the local one and is
                            // broadcast; cb gets only the success flag.
                            EventBusManager.getInstance().post(it)
                        }
                    }
                    cb(isSucc)
                }))
    }

    override fun getDetailRequest(type: HttpRequestType?) {
        logDebug("LessonDetailDelegate.getDetailRequest lessonId=${detailInfo.id}")
        // 打印当前已注册的 detailViews
        logDebug("LessonDetailDelegate detailViews.size=${detailViews.size}")
        detailViews.forEachIndexed { index, view ->
            logDebug("LessonDetailDelegate detailViews[$index]=${view.javaClass.simpleName}")
        }
        toDipose(NET.getService(ContentApi::class.java)
                ?.getLessonDetail(detailInfo.id)
                ?.requestResp(callback = { isSucc, bean, throwable ->
                    logDebug("LessonDetailDelegate.getDetailRequest callback isSucc=$isSucc, bean=${bean!=null}, data=${bean?.data!=null}, throwable=$throwable")
                    if (isSucc && bean?.data != null) {
                        val info = bean.data!!
                        info.product?.fixData()
                        // A current selection survives a refetch; otherwise the first video
                        // flagged selected wins, and 0 is the fallback: flags [false, true, false]
                        // give 1, and all false give -1 and then 0.
                        var selectedIndex = selectedVideoIndex
                        if (selectedIndex < 0)
                            selectedIndex = info.product?.playVideos?.indexOfFirst {
                                it.selected
                            }.intOrDefault(-1)
                        if (selectedIndex < 0)
                            selectedIndex = 0
                        // Flagged on the new list before it is stored, so the list and the index
                        // agree.
                        info.product?.playVideos?.getOrNull(selectedIndex)?.selected = true

                        // Must come before onSelectPlayItem, which reads detailInfo.product. On a
                        // refetch with an unchanged index, that call takes its same-index branch.
                        detailInfo = info
                        logDebug("LessonDetailDelegate.getDetailRequest success, product=${detailInfo.product!=null}, playVideos=${detailInfo.product?.playVideos?.size}, selectedVideoIndex=$selectedIndex")

                        this.detailInfo.product?.playVideos?.getOrNull(selectedIndex)?.let {
                            onSelectPlayItem(selectedIndex, it, detailInfo.is_free)
                        }
                    } else {
                        logDebug("LessonDetailDelegate.getDetailRequest failed or data is null, isSucc=$isSucc, data=${bean?.data!=null}, throwable=$throwable")
                    }

                    logDebug("LessonDetailDelegate detailViews.size=${detailViews.size} before forEach")
                    detailViews.forEach {
                        // Runs on failure too, where each view receives the previous detailInfo.
                        logDebug("LessonDetailDelegate calling onLiveProductDetailReturn for ${it.javaClass.simpleName}, isSucc=$isSucc, detailInfo.id=${detailInfo.id}")
                        it.onLiveProductDetailReturn(type, isSucc, detailInfo)
                    }
                }))
    }

    override val id: Long
        get() = detailInfo.id


    /**
     * Builds the identity string from the fixed prefix and the lesson id, with 0L as the fallback
     * when the id is missing.
     */
    override val identifyStr: String
        get() = "import_lesson_" + detailInfo.id.longOrDefault(0L)

    fun postCollectRequest(toCollect: Boolean) {
        // The local flag changes before the request is sent and stays changed whatever the
        // response.
        detailInfo.is_favorite = toCollect
        var param = CollectParam(1, detailInfo.id, if (toCollect) 1 else 0)
        toDipose(NET.getService(CollectService::class.java)?.updateCollect(param)
                ?.requestResp(callback = { isSucc, bean, throwable ->
                    if (isSucc && bean?.data != null) {
                        // The event is posted only when the server returns data.
                        EventBusManager.getInstance().post(CollectEvt(detailInfo.getConvertLesson(), if (toCollect) 1 else 0))
                    }
                }))
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    // Null past the last video, which makes toPlayNextVideo do nothing.
    override val nextVideo: AspectMedia?
        get() = detailInfo.product?.playVideos?.getOrNull(selectedVideoIndex + 1)

    /**
     * Advances one past selectedVideoIndex, so it goes through the same flag and view updates as a
     * manual selection.
     */
    override fun toPlayNextVideo() {
        nextVideo?.let {
            onSelectPlayItem(selectedVideoIndex + 1, it, detailInfo.is_free)
        }
    }


}
