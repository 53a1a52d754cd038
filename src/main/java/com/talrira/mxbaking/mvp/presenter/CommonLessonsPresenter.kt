/*
 * Loads VIP lesson pages, using the type argument to choose between two ContentApi endpoints. Both
 * branches forward the success flag and the nullable lesson list to the callback and register the
 * request with addDisposable. A null service means no request is made and the callback never
 * fires.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.Lesson
import com.talrira.mxbaking.contract.LimitFreeLessonsDataSource
import com.talrira.mxbaking.contract.LimitFreeLessonsView
import com.talrira.mxbaking.mvp.model.api.ContentApi
import io.reactivex.disposables.Disposable

class CommonLessonsPresenter(
        model: LimitFreeLessonsDataSource,
        rootView: LimitFreeLessonsView
): MxBasePresenter<LimitFreeLessonsDataSource, LimitFreeLessonsView>(model, rootView) {

    fun getVipLessonList(pageIndex: Int, pageSize: Int, type: Int, columnId: Long, cb: ((Boolean, MutableList<Lesson>?) -> Unit)) {
        var disposable: Disposable? = null
        // Type 1 selects the limit-free list, and columnId is ignored there. Any other type value
        // uses getVipLessonList. For example, type 2 with pageIndex 0, pageSize 20 and columnId 5
        // calls getVipLessonList(offset = 0, size = 20, tag = 5).
        if (type == 1) { //限时免费
            val requestObject = NET.getService(ContentApi::class.java)
            disposable = requestObject?.getVipLimitFreeLessonList(pageIndex, pageSize)?.let {
                it.requestResp { success, resp, _ ->
                    val lessons = resp?.data
                    cb(success, lessons)
                }
            }
            addDisposable(disposable)
        } else {
            val requestObject = NET.getService(ContentApi::class.java)
            disposable = requestObject?.getVipLessonList(offset = pageIndex, size = pageSize, tag = columnId)?.let {
                it.requestResp { success, resp, _ ->
                    val lessons = resp?.data
                    cb(success, lessons)
                }
            }
            addDisposable(disposable)
        }
    }

}
