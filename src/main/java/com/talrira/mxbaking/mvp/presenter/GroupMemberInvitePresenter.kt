/*
 * Sends two member requests through the network service, looking up a user by number and inviting
 * a number into a group, and hands the results back through callbacks. Each request's disposable
 * is passed to addDisposable, and both requests pass mRootView to requestResp.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.mxbaking.mvp.model.api.AboutNumberApi
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.UserInfo
import com.talrira.imsdk.api.IMApiService
import com.talrira.mxbaking.contract.GroupMemberInviteDataSource
import com.talrira.mxbaking.contract.GroupMemberInviteView

class GroupMemberInvitePresenter(model: GroupMemberInviteDataSource, rootView: GroupMemberInviteView) : MxBasePresenter<GroupMemberInviteDataSource, GroupMemberInviteView>(model, rootView) {
    fun getUserInfo(number: String?, callback: ((userInfo: UserInfo) -> Unit)) {
        val disposable =
                NET.getService(AboutNumberApi::class.java)
                        ?.getUserInfo(number)
                        ?.requestResp(mRootView) { success, model, _ ->
                            model?.data?.let {
                                // Runs only when the response carries data. The success flag is
                                // ignored, so a lookup that fails or comes back empty never calls
                                // back.
                                callback(it)
                            }
                        }
        addDisposable(disposable)
    }

    fun postGroupInviteUser(groupId: Long, number: String?, callback: (() -> Unit)) {
        val disposable =
                NET.getService(IMApiService::class.java)
                        ?.postGroupMemberInvite(groupId, number)
                        ?.requestResp(mRootView) { success, model, _ ->
                            if (success) {
                                // The callback takes no arguments and fires only on success, so
                                // the caller learns nothing about a failed invite.
                                callback()
                            }
                        }

        addDisposable(disposable)
    }
}
