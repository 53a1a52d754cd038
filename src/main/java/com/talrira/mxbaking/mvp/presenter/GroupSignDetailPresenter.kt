/*
 * Fetches a paged group sign-in detail and closes a sign-in by its code, reporting the outcomes
 * through callbacks. Unlike the member presenters, it takes no model or view, and its disposables
 * go to toDipose.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.base.AppContextProvider
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.GroupSignDetail
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.imsdk.R
import com.talrira.imsdk.api.IMApiService

class GroupSignDetailPresenter : Presenter() {

    /**
     * cb receives the success flag on every response, and signDetail is null whenever the response
     * has no data.
     */
    fun getGroupSignDetail(groupId: Long, page: Int, pageSize: Int, cb: ((success: Boolean, signDetail: GroupSignDetail?) -> Unit)) {
        val disposable =
                NET.getService(IMApiService::class.java)
                        ?.getGroupSignDetail(groupId, page, pageSize)
                        ?.requestResp { success, model, _ ->
                            cb(success, model?.data)
                        }
        toDipose(disposable)
    }

    fun postGroupSignClose(groupId: Long, signCode: String?, cb: ((success: Boolean) -> Unit)) {
        val disposable =
                NET.getService(IMApiService::class.java)
                        ?.postGroupSignToggle(groupId, signCode, 0)
                        ?.requestResp { success, model, _ ->
                            if (success) {
                                // On success a toast confirms the close before cb runs. On failure
                                // cb is still called, with false.
                                ToastUtils.showToast(R.string.chat_sign_close_succ);
                            }
                            cb(success)
                        }
        toDipose(disposable)
    }

}
