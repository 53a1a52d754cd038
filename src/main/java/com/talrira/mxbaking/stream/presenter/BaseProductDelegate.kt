/*
 * Shared presenter base for course detail screens. It keeps synchronized lists of detail and event
 * listeners, and it passes bottom-sheet state to the host's video view through upperEvent. It also
 * deletes notes and fetches banners. A note is deleted by a chain of sequential update requests
 * with status 0, one per stage/live id pair, and the first request's outcome becomes the result.
 * Subclasses supply the detail request, note fetch and update, note, identifyStr and isVipLesson,
 * and onDestroy drops the host and all listeners.
 */
package com.talrira.mxbaking.stream.presenter

import com.talrira.commonsdk.base.NET
import com.jess.arms.integration.EventBusManager
import com.talrira.commonres.HttpRequestType
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.entity.ColumnBanner
import com.talrira.commonservice.entity.NoteInfo
import com.talrira.commonservice.entity.ProductDetail
import com.talrira.commonservice.entity.ProgramShareInfo
import com.talrira.mxbaking.mvp.model.api.BannerService
import com.talrira.mxbaking.mvp.model.api.NoteService
import com.talrira.mxbaking.mvp.model.entity.ProgramLiveDetail
import com.talrira.mxbaking.mvp.ui.fragment.ClassDetailBaseDialogFragment.BottomSheetEventListener

abstract class BaseProductDelegate : Presenter(), BottomSheetEventListener {

    /**
     * Host hooks for screen rotation and the video view; it is null after onDestroy, so every use
     * here goes through safe calls.
     */
    var upperEvent: ILiveDetailUpEvent? = null

    abstract fun getDetailRequest(requestType: HttpRequestType?)

    abstract fun toPlayNextVideo()

    /**
     * Starts at -1, and nothing in this class changes it.
     */
    var selectedVideoIndex = -1

    abstract fun getNoteDetail(cb: (succ: Boolean, note: NoteInfo?) -> Unit)

    private fun sendNoteDelete(info: NoteInfo, cb: (succ: Boolean) -> Unit) {

        // the note's own stage/live ids are tried first, then empty and zero ids
        val pathList = mutableListOf<Pair<Any, Any>>(info.stage_id to info.live_id)
        // Example: stage_id 5 with live_id 9 gives three pairs; if the note's pair already equals
        // (0L, 0L), only ("", "") is added, giving two.
        listOf("" to "", 0L to 0L).forEach {
            if(!pathList.contains(it))
                pathList.add(it)
        }
        sendNoteDeleteStep(pathList, cb, info, 0, false)
    }

    /**
     * Sends one update per pair in order, each after the previous response. A failure at index 0
     * ends the chain with false. After that, later results are ignored and passed carries the
     * first outcome to the final cb. If the service or the call is null, the chain stops and cb is
     * not invoked.
     */
    private fun sendNoteDeleteStep(pathList: MutableList<Pair<Any, Any>>, cb: (succ: Boolean) -> Unit, info: NoteInfo, index: Int, passed: Boolean) {
        if (index >= pathList.size) {
            cb(passed)
            return
        }
        val map = mapOf(
            "id" to info.id,
            "program_id" to info.program_id,
            "stage_id" to pathList[index].first,
            "live_id" to pathList[index].second,
            "type" to info.type,
            "note" to (info.note ?: ""),
            "status" to 0
        )
        NET.getService(NoteService::class.java)?.updateNoteMap(map)?.let {
            it.requestResp { isSucc, _, _ ->
                if(index == 0 && !isSucc) {
                    cb(false)
                } else {
                    sendNoteDeleteStep(
                        pathList,
                        cb,
                        info,
                        index + 1,
                        if (index == 0) isSucc else passed
                    )
                }
            }
        }
    }

    abstract fun updateLiveNote(note: String, cb: (succ: Boolean) -> Unit)

    open fun onSelectPlayItem(p: Int, card: AspectMedia, isFree: Boolean) {
    }

    /**
     * For a note with a positive id and status 0, starts a delete whose result is ignored and
     * returns false. Any other note is accepted only if its text is not null or blank.
     */
    protected fun acceptFetchedNote(n: NoteInfo): Boolean {
        if(n.id > 0 && n.status == 0) {
            sendNoteDelete(n) {

            }
            return false
        }
        return !n.note.isNullOrBlank()
    }

    fun getBannerListInfo(callback: (succ: Boolean, banners: List<ColumnBanner>?) -> Unit) {
        // The callback gets the success flag and model?.data, so banners are null when the
        // response model is null.
        NET.getService(BannerService::class.java)?.getBanners(0, 2)?.let {
            it.requestResp { isSucc, model, _ ->
                callback(isSucc, model?.data)
            }
        }
    }


    /**
     * Adds and removes are synchronized on this delegate and skip duplicates, so a view registered
     * twice is kept once.
     */
    @Synchronized
    fun addDetailView(v: ILiveProductDetailView) {
        if (!detailViews.contains(v)) {
            detailViews.add(v)
        }
    }

    @Synchronized
    fun removeDetailView(v: ILiveProductDetailView) {
        detailViews.remove(v)
    }

    @Synchronized
    fun addEventView(v: IProductDetailEvt) {
        if (!evtViews.contains(v)) {
            evtViews.add(v)
        }
    }

    @Synchronized
    fun removeEventView(v: IProductDetailEvt) {
        evtViews.remove(v)
    }

    protected val detailViews: MutableList<ILiveProductDetailView> = mutableListOf()

    protected val evtViews: MutableList<IProductDetailEvt> = mutableListOf()

    abstract val note: NoteInfo

    /**
     * Fails at once, with no request sent, when the note has no positive id. On success, the copy
     * posted to the event bus is made before the local fields are reset, so subscribers see the
     * original id and text.
     */
    fun deleteNote(cb: (succ: Boolean) -> Unit) {
        val noteInfo = note
        if(noteInfo.id <= 0) {
            cb(false)
            return
        }
        sendNoteDelete(noteInfo) {
            if(it) {
                EventBusManager.getInstance().post(noteInfo.copy(status = 0))
                noteInfo.id = 0
                noteInfo.note = null
                noteInfo.status = 1
            }
            cb(it)
        }
    }

    open val product: ProductDetail?
        get() {
            return null
        }

    open val id: Long = 0

    open val nextVideo: AspectMedia?
        get() {
            return null
        }

    override fun onDestroy() {
        super.onDestroy()
        upperEvent = null
        evtViews.clear()
        detailViews.clear()
    }

    abstract val identifyStr: String

    /**
     * True only after onBottomSheetCover; the show, leak and dismiss callbacks all reset it to
     * false.
     */
    var bottomSheetCovered = false

    /**
     * Show disables the rotation helper and hides the full-screen icon; dismiss restores both.
     */
    override fun onBottomSheetShow() {
        LogHelper.logDebug(this, "onBottomSheeShow")
        bottomSheetCovered = false
        upperEvent?.getScreenUtils()?.isEnable = false
        upperEvent?.getVideoView()?.fullScreenIconShow(false)
    }

    override fun onBottomSheetLeak() {
        bottomSheetCovered = false
        upperEvent?.getVideoView()?.onResume(false)
    }

    override fun onBottomSheeDismiss() {
        bottomSheetCovered = false
        LogHelper.logDebug(this, "onBottomSheeDismiss")
        upperEvent?.getScreenUtils()?.isEnable = true
        upperEvent?.getVideoView()?.fullScreenIconShow(true)
    }

    /**
     * Pauses the video that onBottomSheetLeak resumes.
     */
    override fun onBottomSheetCover() {
        bottomSheetCovered = true
        upperEvent?.getVideoView()?.onPause(false, false)
    }

    open fun getShareInfo(programId: Long, block: (shareInfo: ProgramShareInfo, liveDetail: ProgramLiveDetail) -> Unit) {
    }

    abstract val isVipLesson: Boolean
}
