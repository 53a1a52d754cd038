/*
 * Fetches one page of VIP lessons for a second-level category from the content API and reports the
 * success flag and lesson list to the caller's callback. The request is registered with the base
 * presenter through addDisposable.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.Lesson
import com.talrira.mxbaking.contract.LessonListByTypeDataSource
import com.talrira.mxbaking.contract.LessonListByTypeView
import com.talrira.mxbaking.mvp.model.api.ContentApi

/**
 * <p>VIP课程列表Presenter<p>
 */
class LessonListByTypePresenter(model: LessonListByTypeDataSource,
                                rootView: LessonListByTypeView) : MxBasePresenter<LessonListByTypeDataSource,
        LessonListByTypeView>(model, rootView) {

    fun getVipLessonList(categoryId: Long, page: Int, pageSize: Int, cb: (suc:Boolean, list:List<Lesson>?) -> Unit){
        // If NET.getService returns null, the let block is skipped, no request is sent and cb is
        // not invoked. page is passed unchanged as the offset parameter.
        addDisposable(NET.getService(ContentApi::class.java)?.let {
            it.getVipLessonList(
                second_c_id = categoryId,
                offset = page,
                size =  pageSize
            )?.requestResp { suc, model, t ->
                cb(suc, model?.data)
            }
        })
    }
}
