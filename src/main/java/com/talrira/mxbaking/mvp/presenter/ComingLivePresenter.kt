/*
 * Presenter that loads the list of upcoming lives from its model and marks a live as complete
 * through LiveApi. Each request's subscription goes to addDisposable, so it is tracked with the
 * presenter's other work. Results come back through ProgramListInfoCallback or
 * CompleteLiveCallback.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.mxbaking.mvp.model.api.LiveApi
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.ComingLiveInfo
import com.talrira.mxbaking.contract.ComingLiveDataSource
import com.talrira.mxbaking.contract.ComingLiveView

class ComingLivePresenter(model: ComingLiveDataSource, rootView: ComingLiveView) : MxBasePresenter<ComingLiveDataSource, ComingLiveView>(model, rootView) {

    fun getProgramListInfo(block: (Boolean, List<ComingLiveInfo>?) -> Unit) {
        addDisposable(
            mModel.getComingLiveList().requestResp(
                callback = ProgramListInfoCallback(block)
            )
        )
    }

    /**
     * If NET returns no LiveApi service, the safe-call chain yields null, no request is made and
     * cb never runs; unlike the list request, this one passes mRootView to requestResp.
     */
    fun completeLive(live_id: String?, cb : () -> Unit) {
        addDisposable(
            NET.getService(LiveApi::class.java)?.completeLive(live_id)
                ?.requestResp(mRootView, callback = CompleteLiveCallback(cb))
        )
    }
}
