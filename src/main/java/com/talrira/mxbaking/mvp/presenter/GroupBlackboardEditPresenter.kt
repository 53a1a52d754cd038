/*
 * Posts the edited group blackboard through IMApiService and passes the resulting BlackBoardInfo
 * to the caller's callback.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.BlackBoardInfo
import com.talrira.imsdk.api.IMApiService
import com.talrira.mxbaking.contract.GroupBlackboardEditDataSource
import com.talrira.mxbaking.contract.GroupBlackboardEditView

/**
 *
 * 群黑板编辑界面的Presenter
 *
 */
class GroupBlackboardEditPresenter(model: GroupBlackboardEditDataSource, rootView: GroupBlackboardEditView) :
        MxBasePresenter<GroupBlackboardEditDataSource, GroupBlackboardEditView>(model, rootView) {

    fun postGroupBlackboardEdit(circleId: Long, text: String?, type: Int, callback: (BlackBoardInfo?) -> Unit) {
        // The callback runs only on success. On failure, or when NET.getService yields null, it is
        // never called.
        NET.getService(IMApiService::class.java)?.postGroupBlackboard(circleId, text, type)?.requestResp(callback = { isSuccess, data, msg ->
            if (isSuccess) {
                var blackBoardInfo = data?.data
                // If the server succeeds but returns no body, a local entry is built from the sent
                // text (empty if null), the current time in milliseconds and User.user.
                if (blackBoardInfo == null) {
                    blackBoardInfo = BlackBoardInfo(text?: "", System.currentTimeMillis(), User.user)
                }
                callback(blackBoardInfo)
            }
        })
    }

}
