/*
 * Sends a group's new welcome text to the IM service and reports only success or failure to the
 * caller. The pending request is registered with the presenter's disposables.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.imsdk.api.IMApiService
import com.talrira.mxbaking.contract.GroupWelcomeEditDataSource
import com.talrira.mxbaking.contract.GroupWelcomeEditView

class GroupWelcomeEditPresenter(model: GroupWelcomeEditDataSource, rootView: GroupWelcomeEditView) :
    MxBasePresenter<GroupWelcomeEditDataSource, GroupWelcomeEditView>(model, rootView) {

    /**
     * 修改群欢迎语
     */
    fun postGroupWelcomeEdit(groupId: Long, welcome: String?, callback: (isSuc: Boolean) -> Unit) {
        // If the service lookup returns null, no request is made and disposable stays null.
        val disposable = NET.getService(IMApiService::class.java)?.postGroupWelcome(groupId, welcome)?.let {
            it.requestResp(mRootView) { isSuc, _, _ ->
                callback(isSuc)
            }
        }
        addDisposable(disposable)
    }
}
