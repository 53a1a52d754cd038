/*
 * Fetches a live room's details by room id through LiveApi.getLiveStream and reports either the
 * data or a failure to LiveInfoView. Because the view is nulled in onDestroy, a response that
 * arrives later is dropped.
 */
package com.talrira.mxbaking.stream.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.mxbaking.mvp.model.api.LiveApi
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonservice.base.requestResp

/**
 *  获取房间详情
 */
class LiveInfoHelper(private var mLiveInfoView: LiveInfoView?) : Presenter() {

    override fun onDestroy() {
        super.onDestroy()
        mLiveInfoView = null;
    }

    fun startLiveDetailRequest(roomId: String?) {
        // If the service is null, no request is made and the view gets no callback at all.
        val disposable = NET.getService(LiveApi::class.java)?.getLiveStream(roomId)?.let {
            it.requestResp { status, model, throwable ->
                if (status && model?.data != null) {
                    mLiveInfoView?.onLiveDetailInfoSuc(model.data)
                } else {
                    mLiveInfoView?.onLiveDetailInfoFail()
                }
            }
        }
        toDipose(disposable)
    }

}
