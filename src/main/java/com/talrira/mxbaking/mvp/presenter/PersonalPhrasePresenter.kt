/*
 * Fetches phrase groups, and the phrases within one group, from PhraseApiService. Each method
 * passes the success flag and the response data to an optional callback and hands the subscription
 * to toDipose.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonsdk.base.subscribeWithCallback
import com.talrira.commonservice.entity.QaGroupListInfo
import com.talrira.commonservice.entity.QaListInfo
import com.talrira.mxbaking.mvp.model.api.PhraseApiService

class PersonalPhrasePresenter : Presenter() {
    fun getQaGroupList(function: ((Boolean, List<QaGroupListInfo>?) -> Unit)?) {
        toDipose(NET.getService(PhraseApiService::class.java)?.getQaGroupList()?.let { request ->
            request.subscribeWithCallback {success, model, e ->
                function?.invoke(success, model?.data)
            }
        })
    }

    /**
     * pageToken defaults to null and is forwarded unchanged. When function is null the request
     * still runs, but its result goes nowhere.
     */
    fun getQaList(groupId: Int, pageToken: String? = null, function: ((Boolean, List<QaListInfo>?) -> Unit)? = null) {
        toDipose(NET.getService(PhraseApiService::class.java)?.getQaList(groupId, pageToken)?.let { request ->
            request.subscribeWithCallback {success, model, e ->
                function?.invoke(success, model?.data)
            }
        })
    }
}
