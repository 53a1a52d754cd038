/*
 * Opens work-list and work-detail screens through ArouterUtils, each time passing the group,
 * program and stage ids from PostPresenter's getters.
 */
package com.talrira.mxbaking.mvp.presenter

import android.content.Context
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.contract.WorkListDataSource
import com.talrira.mxbaking.contract.WorkListView

class WorkListPresenter (model: WorkListDataSource, rootView: WorkListView) : PostPresenter(model, rootView) {
    fun openWorkList(context: Context?) {
        ArouterUtils.launchPost(context, getGroupId(), getProgramId(), getStageId(), null)
    }

    /**
     * Passes the same ids as openWorkList, plus the given id, through startWorkListWithId instead
     * of launchPost's null last argument.
     */
    fun openWorkListWithExtras(context: Context?,id: Long){
        ArouterUtils.startWorkListWithId(context, getGroupId(), getProgramId(), getStageId(), id)
    }

    fun openWorkDetail(context: Context?, id: Long) {
        ArouterUtils.startWorkDetail(context, id, getGroupId(), getProgramId(), getStageId(), null, null)
    }
}
