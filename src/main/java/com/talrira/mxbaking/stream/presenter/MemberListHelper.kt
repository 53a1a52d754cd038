/*
 * Fetches a page of room members through LiveApi and hands the outcome to the attached
 * MemberListView. The view reference is cleared in onDestroy, so a reply that arrives after that
 * reaches no one.
 */
package com.talrira.mxbaking.stream.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.mxbaking.mvp.model.api.LiveApi
import com.talrira.commonres.HttpRequestType
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonservice.base.requestResp
import com.orhanobut.logger.Logger
import io.reactivex.disposables.Disposable

class MemberListHelper @JvmOverloads constructor(var mMemberListView: MemberListView? = null) : Presenter() {

    fun getMemberList(type: HttpRequestType? = null, roomId: String?, offset: Int, size: Int) {
        val disposable: Disposable? = NET.getService(LiveApi::class.java)?.getMemberList(roomId, offset, size)?.requestResp { isSuc, dataRequestResp, err ->
            Logger.t(TAG).d("getMemberList ======= real suc :===$isSuc ")

            // The caller's type is passed back untouched, so the view can match the reply to its
            // request. data is null when the response is null, and err is not forwarded.
            mMemberListView?.onMemberListReturn(type, isSuc, dataRequestResp?.data)
        }
        this@MemberListHelper.toDipose(disposable)
    }


    override fun onDestroy() {
        super.onDestroy()
        if (mMemberListView != null) {
            mMemberListView = null
        }
    }


    companion object {
        private val TAG = MemberListHelper::class.java.simpleName
    }
}
