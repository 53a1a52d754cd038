/*
 * Runs two keyword searches, one for lessons through LessonApiService and one for programs through
 * ProgramApiService. Both pass the key and page size, forward the success flag and the response's
 * data to the callback, and register the disposable with the base presenter. A null service or
 * call skips the request and leaves the callback uncalled.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.CampInfo
import com.talrira.commonservice.entity.SearchResultInfo
import com.talrira.mxbaking.contract.SearchLessonView
import com.talrira.mxbaking.contract.SearchLessonDataSource
import com.talrira.mxbaking.mvp.model.api.LessonApiService
import com.talrira.mxbaking.mvp.model.api.ProgramApiService

class SearchPagePresenter(model: SearchLessonDataSource, rootView: SearchLessonView): MxBasePresenter<SearchLessonDataSource, SearchLessonView>(model, rootView) {

    fun searchLessonByKey(key: String, pageSize: Int, callBack:((isOK: Boolean, searchResultInfo: SearchResultInfo?) -> Unit)) {
        // The callback receives a single SearchResultInfo, not a list.
        NET.getService(LessonApiService::class.java)?.searchLesson(key, pageSize)?.let {
            val dispose = it.requestResp { isSuccess, resultModel, _ ->
                callBack.invoke(isSuccess, resultModel?.data)
            }
            dispose?.let { disposable -> addDisposable(disposable) }
        }
    }

    /**
     * Unlike the lesson search, the program search hands back a list of CampInfo.
     */
    fun searchProgramByKey(key: String, pageSize: Int, callBack:((isOK: Boolean, dataList: List<CampInfo>?) -> Unit)) {
        // The error value from requestResp is ignored, so the callback can only tell a failure by
        // the false flag.
        NET.getService(ProgramApiService::class.java)?.searchProgram(key, pageSize)?.let {
            val dispose = it.requestResp { isSuccess, resultModel, _ ->
                callBack.invoke(isSuccess, resultModel?.data)
            }
            dispose?.let { disposable -> addDisposable(disposable) }
        }
    }

}
