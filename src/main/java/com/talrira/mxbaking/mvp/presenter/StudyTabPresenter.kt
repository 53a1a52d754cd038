/*
 * Fetches study-tab data from the learn and camp services and hands each result to a
 * caller-supplied callback as a success flag plus the unwrapped list or item. Each method gets a
 * service from NET, issues one request through requestResp, and registers the returned disposable
 * with addDisposable from the base presenter. The error argument is never forwarded, so callers
 * only see the flag and the data. The data is null when the response or its data field is null.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.CampInfo
import com.talrira.commonservice.entity.SingleCourseInfo
import com.talrira.commonservice.entity.StudyItemInfo
import com.talrira.imsdk.entity.StudyCampItemInfo
import com.talrira.mxbaking.contract.StudyTabDataSource
import com.talrira.mxbaking.contract.StudyTabView
import com.talrira.mxbaking.mvp.model.api.CampService
import com.talrira.mxbaking.mvp.model.api.LearnService

class StudyTabPresenter(model: StudyTabDataSource, rootView: StudyTabView): MxBasePresenter<StudyTabDataSource, StudyTabView>(model, rootView) {

    fun getLearnLivingLives(callback: (Boolean, List<StudyItemInfo>?) -> Unit){
        // Unlike the other methods here, this one passes no view to requestResp. The disposable is
        // null whenever the service or the call is null, and it is still handed to addDisposable.
        var disposable = NET.getService(LearnService::class.java)?.getLivingLessons()?.requestResp(callback= { result, data, error ->
            callback.invoke(result,data?.data)
        })
        addDisposable(disposable)
    }

    /**
     * With the defaults, getMyCamps(type, callback = cb) sends page 0 and pageSize 20 to
     * getLearnPrograms.
     */
    fun getMyCamps(type: Int, page: Int = 0, pageSize: Int = 20, callback: (Boolean, List<CampInfo>?) -> Unit) {
        val disposable = NET.getService(CampService::class.java)?.getLearnPrograms(type, page, pageSize)?.requestResp(mRootView, callback = { result, data, error ->
            callback.invoke(result, data?.data)
        })
        addDisposable(disposable)
    }

    fun getSingleCourseInfo(page: Int, pageSize: Int,callback: (Boolean,List<SingleCourseInfo>?) -> Unit) {
        val disposable = NET.getService(CampService::class.java)?.getMemberCourseList(page,pageSize)?.requestResp(mRootView, callback = {result, data, error ->
            callback.invoke(result,data?.data)
        })
        addDisposable(disposable)
    }

    /**
     * Takes an offset rather than a page number and forwards both values to getStudyList
     * unchanged.
     */
    fun getStudyList(offset: Int, pageSize: Int, callback: (Boolean, List<StudyItemInfo>?) -> Unit) {
        addDisposable(NET.getService(LearnService::class.java)?.getStudyList(offset, pageSize)?.requestResp(mRootView, callback = { result, data, _ ->
            callback.invoke(result, data?.data)
        }))
    }

    fun getStudyCampInfo(callback: (Boolean, StudyCampItemInfo?) -> Unit) {
        addDisposable(NET.getService(LearnService::class.java)?.getStudyCamp()?.requestResp(mRootView, callback = { result, data, _ ->
            callback.invoke(result, data?.data)
        }))
    }
}
