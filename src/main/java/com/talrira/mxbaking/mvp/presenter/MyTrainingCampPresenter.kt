/*
 * Loads training camp lists in two ways. All camps come through the injected model's
 * loadCampInfos, while purchased camps are requested directly from CampService, filtered by
 * status. Both paths unwrap the list from the response model and pass success plus that list to a
 * callback.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.CampInfo
import com.talrira.mxbaking.contract.LessonListByTypeContract
import com.talrira.mxbaking.contract.MyTrainingCampView
import com.talrira.mxbaking.mvp.model.api.CampService

class MyTrainingCampPresenter(model: LessonListByTypeContract, rootView: MyTrainingCampView) :
    MxBasePresenter<LessonListByTypeContract, MyTrainingCampView>(model, rootView) {

    /**
     * 所有的训练营
     */
    fun getAllTrainingCampList(page: Int, pageSize: Int, result: (suc: Boolean, list: List<CampInfo>?) -> Unit) {
        // The all-camps request passes mRootView to requestResp and is tracked through
        // addDisposable.
        addDisposable(
            mModel.loadCampInfos(page, pageSize).requestResp(mRootView) { suc: Boolean, model: CommonDataListModel<CampInfo>?, t: Throwable? ->
                result(suc, model?.data)
            })
    }

    /**
     * 我的训练营
     */
    fun getMyTrainingCampList(type: Int, result: (suc: Boolean, list: List<CampInfo>?) -> Unit) {
        val campService = NET.getService(CampService::class.java)
        // A missing service is reported to the callback as failure with a null list before any
        // request is built.
        if (campService == null) {
            result(false, null)
            return
        }

        val single = campService.getPurchasedCamps(status = type)
        single.requestResp { suc, model, t ->
            result(suc, model?.data)
        }
    }

}
