/*
 * A single-instance enum that listens on EventBus from its creation. It keeps a saved play
 * position for each stream in SP.Common.historys, keyed by the URL without its query string. It
 * also reports study time to LearnService each time a ProgramLiveEvt arrives on the main thread.
 */
package com.talrira.mxbaking.manage

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.base.subscribeWithResult
import com.jess.arms.integration.EventBusManager
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.SP
import com.talrira.commonservice.entity.ProgramLiveHistory
import com.talrira.commonservice.entity.event.ProgramLiveEvt
import com.talrira.mxbaking.mvp.model.api.LearnService
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

enum class ProgramLiveManager {

    INSTANCE;

    init {
        EventBusManager.getInstance().register(this)
    }

    /**
     * For example, "video.m3u8?sign=abc" becomes "video.m3u8", so URLs that differ only in their
     * query share one entry. A URL without '?' is used whole.
     */
    private fun historyKey(url: String) = url.substringBefore('?')

    fun getHistoryTime(playUrl: String): Int {
        val key = historyKey(playUrl)
        // A missing list or a missing entry falls back through orDefault.
        return (SP.Common.historys?.find { it.url == key }?.play_time).orDefault()
    }

    /**
     * The callback runs only when the request succeeds and the response sets gain_credit. A
     * failure or a missing service does nothing.
     */
    fun reportStudyTime(program_id: Long = 0L, chapter_id: Long = 0L, live_id: Long = 0L, resource_id: Long = 0L, play_time: Int = 0, cb: (() -> Unit)? = null) {
        NET.getService(LearnService::class.java)?.reportPlayInfo(program_id, chapter_id, live_id, resource_id, play_time)?.subscribeWithResult(
                null, false, null
        ) { success, resp, _ ->
                    if (success) {
                        resp?.data?.apply {
                            if (gain_credit) {
                                cb?.invoke()
                            }
                        }
                    }
        }
    }

    fun synchroHistory(playUrl: String, time: Int) {
        val key = historyKey(playUrl)
        LogHelper.logDebug(this@ProgramLiveManager, "synchroHistory url:==$key===time:==$time")
        var historys = SP.Common.historys?.toMutableList()
        if (historys == null) {
            historys = mutableListOf()
        }
        var history = historys.find { it.url == key }
        if (history != null) {
            history.play_time = time
        }
        if (history == null) {
            historys.add(ProgramLiveHistory(key, time))
        }
        SP.Common.historys = historys
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventProgramLiveUpdate(evt: ProgramLiveEvt) {
        // The event path passes no callback, so a credit gain reported here has no further effect.
        reportStudyTime(evt.programId, evt.chapterId, evt.liveId, evt.resId, evt.playDuration)
    }
}
