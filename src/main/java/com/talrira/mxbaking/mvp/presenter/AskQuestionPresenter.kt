/*
 * Publishes a question through ConsultService and reports the outcome to a callback. When the
 * response carries consult data, that data is wrapped in a new PostInfo with its consult field
 * set. Otherwise the callback gets null.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.PostInfo
import com.talrira.mxbaking.contract.AskQuestionDataSource
import com.talrira.mxbaking.contract.AskQuestionView
import com.talrira.mxbaking.mvp.model.api.ConsultService

class AskQuestionPresenter (model: AskQuestionDataSource, rootView: AskQuestionView): MxBasePresenter<AskQuestionDataSource, AskQuestionView>(model, rootView){
    fun publishQuestion(programId:Long, stageId:Long, commodityId:Long,
                        questionJson:String,callback:(Boolean, PostInfo?) -> Unit) {
        // If getService returns null, nothing is sent and the callback never fires. A disposable
        // is added only when requestResp returns one.
        NET.getService(
            ConsultService::class.java)?.publishQuestion(programId,
            stageId,
            commodityId,
            questionJson)?.requestResp { success, t, msg -> callback(success ,t?.data?.let {PostInfo().also{info->info.consult = it} }) }?.let { addDisposable(it) }
    }
}
