/*
 * Saves the begin and end times of a group's timed block through IMApiService, shows loadingDialog
 * during the request and reports back only a success flag.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.imsdk.api.IMApiService
import com.talrira.mxbaking.contract.GroupBlockTimeSettingDataSource
import com.talrira.mxbaking.contract.GroupBlockTimeSettingView

/**
 *
 * 群定时屏蔽 设置起始终点时间界面的Presenter
 *
 */
class GroupBlockTimeSettingPresenter(model: GroupBlockTimeSettingDataSource, rootView: GroupBlockTimeSettingView) :
        MxBasePresenter<GroupBlockTimeSettingDataSource, GroupBlockTimeSettingView>(model, rootView) {

    fun postGroupTimerBlock(circleId: Long, beginTime: Long, endTime: Long, callback: (Boolean) -> Unit) {
        // Uses the same postGroupTimerBlock call as the forbidden-words editor but fills the time
        // arguments and passes null for the other two. beginTime and endTime go out unchecked, so
        // their order is up to the caller.
        addDisposable(NET.getService(IMApiService::class.java)?.postGroupTimerBlock(circleId, null, beginTime, endTime, null)?.requestResp(dialog = loadingDialog) { isSuccess, data, msg ->
            callback(isSuccess)
        })
    }

}
