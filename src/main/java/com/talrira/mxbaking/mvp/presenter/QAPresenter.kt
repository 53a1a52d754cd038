/*
 * Fetches a page of unanswered questions from ConsultService and reports the success flag with the
 * response data, registering the subscription through toDipose.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonsdk.base.subscribeWithCallback
import com.talrira.commonservice.entity.MyQuestionInfo
import com.talrira.mxbaking.mvp.model.api.ConsultService

class QAPresenter: Presenter(){
    fun getUnAnsweredQuestions(pageIndex: Int, pageSize: Int, result: (Boolean, MyQuestionInfo?) -> Unit){
        NET.getService(ConsultService::class.java)?.let {
            toDipose(it.getUnAnsweredQuestions(pageIndex, pageSize).subscribeWithCallback { success, model, e ->
                result(success, model?.data)
            })
        }?: let {
            result(false, null)
        }
    }
}
