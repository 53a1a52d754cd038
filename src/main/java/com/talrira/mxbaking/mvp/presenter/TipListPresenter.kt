/*
 * Loads one page of column tips from ContentApi and passes the success flag and the response's
 * data to cb. The request runs through requestResp, and its Disposable is registered with
 * addDisposable.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.ColumnTip
import io.reactivex.disposables.Disposable
import com.talrira.mxbaking.contract.TipListDataSource
import com.talrira.mxbaking.contract.TipListView
import com.talrira.mxbaking.mvp.model.api.ContentApi

class TipListPresenter(
        model: TipListDataSource,
        rootView: TipListView)
    : MxBasePresenter<TipListDataSource, TipListView>(model, rootView) {

    fun getTipList(page: Int, pageSize: Int, cb: (Boolean, List<ColumnTip>?) -> Unit) {
        // This stays null if the service or getTipList is null, and cb is then never called.
        var disposable: Disposable? = null
        NET.getService(ContentApi::class.java)?.getTipList(page, pageSize)?.let {
            disposable = it.requestResp { success, entity, _ ->
                cb(success, entity?.data)
            }
        }
        addDisposable(disposable)
    }


}
