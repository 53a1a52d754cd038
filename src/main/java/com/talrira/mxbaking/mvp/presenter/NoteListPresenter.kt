/*
 * Fetches one page of notes from NoteService and passes the success flag and note list to the
 * callback. The request is registered with the presenter's disposable tracking.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.NoteInfo
import com.talrira.mxbaking.contract.NoteListDataSource
import com.talrira.mxbaking.contract.NoteListView
import com.talrira.mxbaking.mvp.model.api.NoteService

/**
 * 笔记列表Presenter
 */
class NoteListPresenter(model: NoteListDataSource, rootView: NoteListView) : MxBasePresenter<NoteListDataSource,
        NoteListView>(model, rootView) {

    fun getNoteList(page: Int,
                    pageSize:Int,
                    cb: (suc: Boolean, list : List<NoteInfo>?) -> Unit) {
        // A null service skips the let block, so no request is sent and cb is never invoked.
        addDisposable(NET.getService(NoteService::class.java)?.let { service ->
            val single = service.getNoteList(page, pageSize)
            single?.requestResp { suc, model, t ->
                cb(suc, model?.data)
            }
        })
    }
}
