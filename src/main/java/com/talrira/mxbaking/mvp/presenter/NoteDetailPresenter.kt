/*
 * Loads one note's detail from NoteService and passes the success flag and the response's data to
 * a callback, registering the subscription through addDisposable.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.NoteInfo
import com.talrira.mxbaking.contract.NoteDetailDataSource
import com.talrira.mxbaking.contract.NoteDetailView
import com.talrira.mxbaking.mvp.model.api.NoteService

class NoteDetailPresenter (model: NoteDetailDataSource, rootView: NoteDetailView) : MxBasePresenter<NoteDetailDataSource, NoteDetailView>(model, rootView){
    /**
     * noteId is sent as fragment_id, and pos, objectId and commentId are sent as pos, object_id
     * and comment_id. If NET returns no service or getNoteInfo returns null, result is never
     * called.
     */
    fun getNoteDetail(pos: Int, noteId: Long, objectId: Long, commentId: Long, result: (Boolean, NoteInfo?)->Unit) {
        addDisposable(NET.getService(NoteService::class.java)?.let { service->
            service.getNoteInfo(fragment_id = noteId, pos =  pos, object_id = objectId, comment_id = commentId)?.let {  call->
                call.requestResp { success, model, e->
                    result(success, model?.data)
                }
            }
        })
    }
}
