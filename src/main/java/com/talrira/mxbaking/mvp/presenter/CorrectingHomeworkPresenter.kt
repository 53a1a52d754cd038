/*
 * Fetches one page of not-yet-reviewed homework for a consultation from ConsultService and reports
 * the result through the result lambda.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.WorkListInfo
import com.talrira.mxbaking.mvp.model.api.ConsultService

class CorrectingHomeworkPresenter : Presenter() {

    fun getNotReviewedHomework(eventId: Long, consultationId: Int, pageNo: Int, pageSize: Int, result: (Boolean, List<WorkListInfo>?) -> Unit) {
        val service = NET.getService(ConsultService::class.java)
        // Without a service, result is still called, synchronously with (false, null), so the
        // caller is not left waiting on this path.
        if (service == null) {
            result(false, null)
        } else {
            toDipose(service.getNotReviewedHomework(eventId, consultationId, pageNo, pageSize).requestResp {
                isSuccess, data, msg ->
                result(isSuccess, data?.data)
            })
        }
    }

}
