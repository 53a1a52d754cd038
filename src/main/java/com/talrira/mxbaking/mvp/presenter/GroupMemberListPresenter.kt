/*
 * Drives a group's member management: paged lists of members and of blocked members, plus kick,
 * block and unblock requests by number. The two list queries pass mRootView to requestResp and
 * forward their results to an optional block. Kick calls back only on success. Block and unblock
 * report success by posting a GroupSettingEvt on the event bus instead of using a callback. Every
 * request's disposable is handed to addDisposable.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.jess.arms.integration.EventBusManager
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.event.GroupSettingEvt
import com.talrira.imsdk.api.IMApiService
import com.talrira.imsdk.entity.GroupMembersData
import com.talrira.mxbaking.contract.GroupMemberListDataSource
import com.talrira.mxbaking.contract.GroupMemberListView

class GroupMemberListPresenter(model: GroupMemberListDataSource, rootView: GroupMemberListView) : MxBasePresenter<GroupMemberListDataSource, GroupMemberListView>(model, rootView) {

    fun getGroupMemberList(groupId: Long, page: Int, pageSize: Int, block: ((success: Boolean, memberData: GroupMembersData?) -> Unit)?) {
        // The block receives both the success flag and the data, so callers must handle failure
        // and a null GroupMembersData themselves. A null block drops the result.
        val disposable =
                NET.getService(IMApiService::class.java)
                        ?.getGroupMembers(groupId, page, pageSize)
                        ?.requestResp(mRootView) { success, model, _ ->
                            block?.invoke(success, model?.data)
                        }

        addDisposable(disposable)
    }

    /**
     * Unlike the list queries, this request is not tied to mRootView, and cb runs only on success.
     */
    fun kickGroupMember(groupId: Long, number: String?, cb: (() -> Unit)) {
        val disposable =
                NET.getService(IMApiService::class.java)
                        ?.postGroupMemberKick(groupId, number)
                        ?.requestResp { success, model, _ ->
                            if (success) {
                                cb()
                            }
                        }
        addDisposable(disposable)
    }

    fun blockGroupMember(group_id: Long, number: String?) {
        val disposable =
                NET.getService(IMApiService::class.java)
                        ?.postGroupMemberBlock(group_id, number)
                        ?.requestResp { success, model, _ ->
                            if (success) {
                                // Posted only on success, with 0 as the second argument where
                                // unblockGroupMember posts 1. A failed block posts nothing.
                                EventBusManager.getInstance().post(GroupSettingEvt(group_id, 0))
                            }
                        }
        addDisposable(disposable)
    }

    fun getGroupBlockMemberList(groupId: Long, page: Int, pageSize: Int, block: ((success: Boolean, memberData: GroupMembersData?) -> Unit)?) {
        val disposable =
                NET.getService(IMApiService::class.java)
                        ?.getGroupBlockMembers(groupId, page, pageSize)
                        ?.requestResp(mRootView) { success, model, _ ->
                            val userData = model?.data?.let {
                                GroupMembersData().apply {
                                    members = it
                                }
                            }
                            block?.invoke(success, userData)
                        }

        addDisposable(disposable)
    }

    fun unblockGroupMember(group_id: Long, number: String?) {
        val disposable =
                NET.getService(IMApiService::class.java)
                        ?.postGroupMemberUnblock(group_id, number)
                        ?.requestResp { success, model, _ ->
                            if (success) {
                                // Mirrors blockGroupMember but posts 1, so subscribers tell the
                                // two events apart only by this value.
                                EventBusManager.getInstance().post(GroupSettingEvt(group_id, 1))
                            }
                        }
        addDisposable(disposable)
    }
}
