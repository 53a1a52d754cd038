/*
 * Requests the country calling code list through UserApi. It forwards the success flag, the list
 * and any Throwable to the callback, so callers can inspect the error.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.NationCodeInfo
import com.talrira.mxbaking.contract.NationCodeListDataSource
import com.talrira.mxbaking.contract.NationCodeListView
import com.talrira.mxbaking.mvp.model.api.UserApi

class NationCodeListPresenter(model: NationCodeListDataSource, rootView: NationCodeListView) : MxBasePresenter<NationCodeListDataSource,
        NationCodeListView>(model, rootView) {


    fun getNationCodeList(block: (suc: Boolean, list: List<NationCodeInfo>?, t: Throwable?) -> Unit) {
        val userApi = NET.getService(UserApi::class.java)
        val flowable = userApi?.getNationCodes()
        // When the service is null, the safe calls yield null, no request starts and block is not
        // called.
        addDisposable(flowable?.requestResp { suc, model, t ->
            block(suc, model?.data, t)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
