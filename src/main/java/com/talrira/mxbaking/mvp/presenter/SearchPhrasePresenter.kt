/*
 * Fetches the QA list for a type and optional dimension through PhraseApiService and passes the
 * success flag and list to an optional callback.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonsdk.base.subscribeWithCallback
import com.talrira.commonservice.entity.QaListInfo
import com.talrira.mxbaking.mvp.model.api.PhraseApiService

class SearchPhrasePresenter: Presenter() {

    fun getQaList(type: Int, dimension: String?, function: ((isOk: Boolean, dataList: List<QaListInfo>?) -> Unit)?) {
        val dispose = NET.getService(PhraseApiService::class.java)?.getQaList(type, dimension)?.let {
            it.subscribeWithCallback { isSuccess, resultModel, e ->
                function?.invoke(isSuccess, resultModel?.data)
            }
        }
        // The result is null when the service or call is missing, and it is passed to toDipose as
        // it is.
        toDipose(dispose)
    }

}
