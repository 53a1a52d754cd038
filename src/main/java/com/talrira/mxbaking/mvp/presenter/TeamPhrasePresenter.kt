/*
 * Fetches the question groups and a page of questions through PhraseApiService, and hands each
 * result to an optional callback. Both methods take the same path: look up the service, subscribe
 * the call with subscribeWithCallback, keep the Disposable and pass it to toDipose.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonsdk.base.subscribeWithCallback
import com.talrira.commonservice.entity.QaGroupListInfo
import com.talrira.commonservice.entity.QaListInfo
import io.reactivex.disposables.Disposable
import com.talrira.mxbaking.mvp.model.api.PhraseApiService

class TeamPhrasePresenter : Presenter() {

    fun getQaGroupList(function: ((Boolean, List<QaGroupListInfo>?) -> Unit)?) {
        // This stays null when getService or the API call returns null. The callback is then never
        // invoked, and toDipose receives null.
        var disposable: Disposable? = null
        NET.getService(PhraseApiService::class.java)?.getQaGroupList()?.let {
            disposable = it.subscribeWithCallback { success, entity, _ ->
                function?.invoke(success, entity?.data)
            }
        }
        toDipose(disposable)
    }

    fun getQaList(page: Int, keyword: String? = null, function: ((Boolean, List<QaListInfo>?) -> Unit)? = null) {
        var disposable: Disposable? = null
        NET.getService(PhraseApiService::class.java)?.getQaList(page, keyword)?.let {
            disposable = it.subscribeWithCallback { success, entity, _ ->
                function?.invoke(success, entity?.data)
            }
        }
        toDipose(disposable)
    }
}
