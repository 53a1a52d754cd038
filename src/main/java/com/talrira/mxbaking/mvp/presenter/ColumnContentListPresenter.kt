/*
 * Fetches paged inspirations, lessons and tips for one column, each through the ContentApi service
 * obtained from NET. Every method follows the same path: build the request, let requestResp turn
 * the reply into a success flag plus response, pass the success flag and the response's data list
 * to the caller's callback, then hand the result to addDisposable. The methods share no state and
 * can be called in any order or concurrently. The model and view are only forwarded to the base
 * presenter.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.ColumnTip
import com.talrira.commonservice.entity.Inspiration
import com.talrira.commonservice.entity.Lesson
import com.talrira.mxbaking.contract.ColumnContentListDataSource
import com.talrira.mxbaking.contract.ColumnContentListView
import com.talrira.mxbaking.mvp.model.api.ContentApi

class ColumnContentListPresenter(
        model: ColumnContentListDataSource,
        rootView: ColumnContentListView
) : MxBasePresenter<ColumnContentListDataSource, ColumnContentListView>(model, rootView) {
    fun getColumnInspirationList(columnId: Long, page: Int, pageSize: Int, cb: ((Boolean, MutableList<Inspiration>?) -> Unit)) {
        val requestObject = NET.getService(ContentApi::class.java)
        // If getService returns null, the safe calls make the whole chain null: no request is
        // sent, cb is never invoked, and null is what reaches addDisposable.
        val disposable = requestObject?.getInspirationsByColumn(columnId, page, pageSize)?.let {
            it.requestResp { success, resp, _ ->
                val inspirationList = resp?.data
                cb(success, inspirationList)
            }
        }
        addDisposable(disposable)
    }

    fun getColumnLessonList(
            columnId: Long,
            page: Int,
            pageSize: Int, cb: ((Boolean, MutableList<Lesson>?) -> Unit)
    ) {
        val requestObject = NET.getService(ContentApi::class.java)
        // Same lesson request as ColumnLessonListPresenter.getColumnLessonList; the nullable list
        // is passed through as is.
        val disposable = requestObject?.getColumnLessons(columnId, page, pageSize)?.let {
            it.requestResp { success, resp, _ ->
                val data = resp?.data
                cb(success, data)
            }
        }
        addDisposable(disposable)
    }

    fun getColumnTipList(columnId: Long, page: Int, pageSize: Int, cb: ((Boolean, MutableList<ColumnTip>?) -> Unit)) {
        val requestObject = NET.getService(ContentApi::class.java)
        val disposable = requestObject?.getColumnTips(columnId, page, pageSize)?.let {
            it.requestResp { success, resp, _ ->
                val tips = resp?.data
                cb(success, tips)
            }
        }
        addDisposable(disposable)
    }
}
