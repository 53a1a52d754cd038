/*
 * Fetches a page of message-box notifications and marks a single notification read. Each method
 * asks NET for an IMApiService, builds the request, and hands the subscription made by requestResp
 * to addDisposable. When no service is returned, no request is built and the result callback is
 * not invoked.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.MsgNotification
import com.talrira.imsdk.api.IMApiService
import com.talrira.mxbaking.contract.MsgBoxDataSource
import com.talrira.mxbaking.contract.MsgBoxView

class MsgBoxPresenter(model: MsgBoxDataSource, rootView: MsgBoxView): MxBasePresenter<MsgBoxDataSource, MsgBoxView>(model, rootView) {


    fun getMsgBoxList(offset: Int, limit: Int, result: (Boolean, MutableList<MsgNotification>?) ->Unit) {
        // the first parameter of getMsgBoxList keeps its default value
        addDisposable(NET.getService(IMApiService::class.java)?.getMsgBoxList(offset = offset, size = limit)?.let {
            it.requestResp { success, model, _ ->
                result.invoke(success, model?.data)
            }
        })
    }

    fun markMsgBoxRead(notificationId: Long){
        addDisposable(NET.getService(IMApiService::class.java)?.postMsgBoxReaded(notificationId)?.let {
            // requestResp is called with no callback, so the outcome of marking the notification
            // read is not reported.
            it.requestResp()
        })
    }
}
