/*
 * Requests one page of the VIP lesson timetable from ContentApi and passes the success flag and
 * the lesson list to the caller's callback. The subscription is registered through addDisposable.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.ScheduleLesson
import com.talrira.mxbaking.mvp.model.api.ContentApi
import com.talrira.mxbaking.contract.VipPreLessonsDataSource
import com.talrira.mxbaking.contract.VipPreLessonsView

class VipPreLessonsPresenter(model: VipPreLessonsDataSource, rootView: VipPreLessonsView) :
    MxBasePresenter<VipPreLessonsDataSource, VipPreLessonsView>(model, rootView) {

    /**
     * cb gets the flag even on failure, and data may then be null. If getService returns null,
     * nothing is requested and cb is not called.
     */
    fun getVipPreLessons(pageNum: Int, pageSize: Int, cb: ((success: Boolean, data : List<ScheduleLesson>?) -> Unit)){
        addDisposable(
            NET.getService(ContentApi::class.java)?.getVipLessonTimeTables(pageNum, pageSize)?.let {
                it.requestResp { suc, data, _ ->
                    cb(suc, data?.data)
                }
            }
        )
    }
}
