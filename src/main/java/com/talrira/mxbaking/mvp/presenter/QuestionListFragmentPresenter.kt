/*
 * Extends PostPresenter with a lookup of one stage's detail from ConsultService, reporting the
 * success flag and the response data to a callback.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.base.subscribeWithCallback
import com.talrira.commonservice.entity.StageDetail
import com.talrira.mxbaking.contract.QuestionListFragmentDataSource
import com.talrira.mxbaking.contract.QuestionListFragmentView
import com.talrira.mxbaking.mvp.model.api.ConsultService

class QuestionListFragmentPresenter(model: QuestionListFragmentDataSource, rootView: QuestionListFragmentView) : PostPresenter(model, rootView) {
    fun getStageInfo(stageId: Long, callback: (Boolean, StageDetail?) -> Unit) {
        val request = NET.getService(ConsultService::class.java)?.getStageDetail(stageId)
        // A null request comes from either a missing service or a null getStageDetail result. It
        // reports failure immediately with no data, so callback is still invoked.
        if (request == null) {
            callback.invoke(false, null)
        } else {
            request.subscribeWithCallback { success, model, e ->
                callback(success, model?.data)
            }
        }
    }
}
