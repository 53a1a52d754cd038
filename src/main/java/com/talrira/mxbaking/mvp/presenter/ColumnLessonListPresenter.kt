/*
 * Loads album pages, a column's lessons and home section items through ContentApi using the same
 * request, callback and addDisposable pattern. The methods differ in how they treat missing data.
 * getAlbums and getSectionItems always give their callback a non-null list, using an empty one
 * when nothing came back. getColumnLessonList passes the nullable data through unchanged. When
 * NET.getService returns null, no request is made and the callback is never called.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.Column
import com.talrira.commonservice.entity.Lesson
import com.talrira.mxbaking.contract.ColumnLessonListDataSource
import com.talrira.mxbaking.contract.ColumnLessonListView
import com.talrira.mxbaking.mvp.model.api.ContentApi

class ColumnLessonListPresenter(
        model: ColumnLessonListDataSource,
        rootView: ColumnLessonListView
) : MxBasePresenter<ColumnLessonListDataSource, ColumnLessonListView>(model, rootView) {
    fun getAlbums(page: Int, pageSize: Int, cb: (Boolean, MutableList<Column>) -> Unit) {
        val requestObject = NET.getService(ContentApi::class.java)
        // Page and pageSize go straight to getAlbumList; no column id is involved here.
        val disposable = requestObject?.getAlbumList(page, pageSize)?.let {
            it.requestResp { success, resp, _ ->
                val columns = if (resp?.data !=null) {
                    resp?.data?.list?.toMutableList()
                } else {
                    null
                } ?: mutableListOf()
                cb(success, columns)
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
        val disposable = requestObject?.getColumnLessons(columnId, page, pageSize)?.let {
            it.requestResp { success, resp, _ ->
                val data = resp?.data
                cb(success, data)
            }
        }
        addDisposable(disposable)
    }


    /**
     * The callback type is non-null, so the callers never have to null-check the items.
     */
    fun getSectionItems(columnId: Long, page: Int, pageSize: Int, cb:  ((Boolean, MutableList<Any>) -> Unit)) {
        val requestObject = NET.getService(ContentApi::class.java)
        val disposable = requestObject?.getHomeSection(columnId, page, pageSize)?.let {
            it.requestResp { success, resp, _ ->
                var items: MutableList<Any>? = null
                // Items are taken only when both data and data.items are present; otherwise the
                // callback receives an empty list, still with requestResp's success flag.
                if( resp?.data !=null && resp?.data?.items !=null) {
                    items = resp?.data?.items
                } else {
                    items = mutableListOf()
                }
                cb(success, items ?: mutableListOf())
            }
        }
        addDisposable(disposable)
    }

}
