/*
 * Sends live-room requests through LiveApi (stream data, detail, heartbeat and stream report) and
 * forwards the results, plus some UI state changes, to the LiveView it was built with. Each
 * request's Disposable goes to toDipose from the Presenter base. onDestroy drops the view, so any
 * callback after that is skipped by the safe calls.
 */
package com.talrira.mxbaking.stream.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.mxbaking.mvp.model.api.LiveApi
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonservice.base.requestResp
import com.orhanobut.logger.Logger
import io.reactivex.disposables.Disposable

/**
 *
 * Description:直播相关接口helper
 */
class MultiLiveHelper(private var mLiveView: LiveView?) : Presenter() {


    fun getStreamLiveData(roomId: String?) {
        var disposable: Disposable? = NET.getService(LiveApi::class.java)?.getStreamLiveData(roomId)?.requestResp(false) { isSuc, customRequestResp, err ->
            mLiveView?.onLiveRealDataReturn(isSuc, customRequestResp?.data)
        }

        this@MultiLiveHelper.toDipose(disposable)
    }

    fun checkPayStatus() {
        mLiveView?.checkPayStatus()

    }

    /**
     * Success and failure go to separate view methods. Success passes the response data and
     * failure passes its statusText, and either may be null.
     */
    fun startLiveDetailRequest(roomId: String?) {
        var disposable: Disposable? = NET.getService(LiveApi::class.java)?.getLiveDetail(roomId)?.requestResp{ isSuc, customRequestResp, err ->
            Logger.t(TAG).d("startLiveDetailRequest ======= real suc :===$isSuc ")
            if (isSuc) {
                mLiveView?.onLiveDetailInfoSuc(customRequestResp?.data)
            } else {
                mLiveView?.onLiveDetailInfoFail(customRequestResp?.statusText)
            }
        }
        this@MultiLiveHelper.toDipose(disposable)
    }

    /**
     * No callback is given, so the heartbeat reply is not read here.
     */
    fun startHearBeatRequest(roomId: String?) {
        var disposable: Disposable? = NET.getService(LiveApi::class.java)?.heartBeat(roomId)?.requestResp(false)
        this@MultiLiveHelper.toDipose(disposable)
    }

    /**
     * Java callers also get an overload that takes only roomId, and it sends a duration of 10 *
     * 1000 = 10000.
     */
    @JvmOverloads
    fun postStreamReport(roomId: String?, duration: Long = 10 * 1000) {
        var disposable: Disposable? = NET.getService(LiveApi::class.java)?.postStreamReport(roomId, duration)?.requestResp(false)
        this@MultiLiveHelper.toDipose(disposable)

    }

    /**
     * This only passes the state on to the view, and does nothing once onDestroy has run.
     */
    fun onFloatLayerDisplayStateChange(isFloatLayerDisplay: Boolean) {
        mLiveView?.onFloatLayerDisplayStateChange(isFloatLayerDisplay)
    }

    fun onCoursewareDisplayStateChange(isFCoursewareDisplay: Boolean) {
        mLiveView?.onCoursewareDisplayStateChange(isFCoursewareDisplay)

    }

    override fun onDestroy() {
        super.onDestroy()
        mLiveView = null
    }



    companion object {
        private val TAG = MultiLiveHelper::class.java.simpleName
    }
}
