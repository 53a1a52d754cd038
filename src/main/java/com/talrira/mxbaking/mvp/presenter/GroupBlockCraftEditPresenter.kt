/*
 * Saves the forbidden-words setting of a group's timed block through IMApiService, shows
 * loadingDialog during the request and reports back only a success flag.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.imsdk.api.IMApiService
import com.talrira.mxbaking.contract.GroupBlockCraftEditDataSource
import com.talrira.mxbaking.contract.GroupBlockCraftEditView

/**
 *
 * 群定时屏蔽编辑界面的Presenter
 *
 */
class GroupBlockCraftEditPresenter(model: GroupBlockCraftEditDataSource, rootView: GroupBlockCraftEditView) :
        MxBasePresenter<GroupBlockCraftEditDataSource, GroupBlockCraftEditView>(model, rootView) {

    fun postGroupTimerBlock(circleId: Long, forbiddenWords: String?, callback: (Boolean) -> Unit) {
        // Only forbiddenWords is sent; the three other setting arguments are null, the reverse of
        // GroupBlockTimeSettingPresenter, which fills the time arguments.
        addDisposable(NET.getService(IMApiService::class.java)?.postGroupTimerBlock(circleId, null, null, null, forbiddenWords)?.requestResp(dialog = loadingDialog) { isSuccess, data, msg ->
            callback(isSuccess)
        })
    }

}
