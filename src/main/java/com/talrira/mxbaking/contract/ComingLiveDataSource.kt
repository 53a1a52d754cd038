/*
 * A model contract whose one call returns an Observable of a list model of ComingLiveInfo entries,
 * which a caller must subscribe to.
 */
package com.talrira.mxbaking.contract

import com.jess.arms.mvp.IModel
import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonservice.entity.ComingLiveInfo
import io.reactivex.Observable

interface ComingLiveDataSource : IModel {
    fun getComingLiveList(): Observable<CommonDataListModel<ComingLiveInfo>>
}
