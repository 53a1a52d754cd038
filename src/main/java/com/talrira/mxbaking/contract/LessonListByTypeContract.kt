/*
 * Model contract for a paged fetch of camp info, returned as an RxJava Observable wrapping a
 * common list model.
 */
package com.talrira.mxbaking.contract

import com.jess.arms.mvp.IModel
import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonservice.entity.CampInfo
import io.reactivex.Observable

interface LessonListByTypeContract : IModel {
    fun loadCampInfos(page: Int, pageSize: Int): Observable<CommonDataListModel<CampInfo>>
}
