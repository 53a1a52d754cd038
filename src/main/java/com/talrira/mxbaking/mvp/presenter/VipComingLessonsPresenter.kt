/*
 * Loads upcoming VIP timetable lessons, labels each one with a week tag and a session id, and then
 * passes the list to the callback.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.ScheduleLesson
import com.talrira.mxbaking.contract.VipComingLessonsDataSource
import com.talrira.mxbaking.contract.VipComingLessonsView
import com.talrira.mxbaking.mvp.model.api.ContentApi

/**
 * @Description: VIP预告课程的Presenter
 */
class VipComingLessonsPresenter(model: VipComingLessonsDataSource, rootView: VipComingLessonsView) : MxBasePresenter<VipComingLessonsDataSource, VipComingLessonsView>(model, rootView) {
    fun getVipComingLessons(cb: (Boolean, List<ScheduleLesson>?) -> Unit) {
        // Lessons are changed in place, so the callback receives the same objects with timeTag and
        // sessionId already set.
        var disposable = NET.getService(ContentApi::class.java)?.getVipTimeTableComingLessons()?.requestResp(callback = { result, data, e ->
            if (data != null && data.data != null) {
                for (lesson in data.data.orEmpty()) {
                    // Time types 1 and 2 get "本周" and sessionId 1. Every other value gets "下周" and
                    // sessionId 2, so a lesson of type 3 goes to session 2.
                    if (lesson.lesson_time_type == 2 || lesson.lesson_time_type == 1) {
                        lesson.timeTag = "本周"
                        lesson.sessionId = 1
                    } else {
                        lesson.timeTag = "下周"
                        lesson.sessionId = 2
                    }
                }
            }
            cb.invoke(result, data?.data)
        })
        addDisposable(disposable)
    }
}
