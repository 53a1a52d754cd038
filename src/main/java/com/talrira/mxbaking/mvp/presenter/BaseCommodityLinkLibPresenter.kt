/*
 * Manages a program's commodity link library through CommodityApiService by adding a material to a
 * program stage, paging the library list and searching by keyword. Each request's subscription is
 * handed to addDisposable. Results reach callbacks as a success flag plus data. A successful add
 * also posts a MaterialEventModel on the event bus, so other subscribers learn of the new
 * material.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.jess.arms.integration.EventBusManager
import com.talrira.commonsdk.base.subscribeWithCallback
import com.talrira.commonsdk.base.subscribeWithResult
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.commonservice.entity.event.MaterialEventModel
import com.talrira.mxbaking.contract.CommodityLinkLibDataSource
import com.talrira.mxbaking.contract.CommodityLinkLibView
import com.talrira.mxbaking.mvp.model.api.CommodityApiService

class BaseCommodityLinkLibPresenter(model: CommodityLinkLibDataSource, rootView: CommodityLinkLibView) : MxBasePresenter<CommodityLinkLibDataSource, CommodityLinkLibView>(model, rootView) {
    fun addCommodityLinkLibToProgram(programId: Long,stageId: Long,link: MaterialInfo, function: ((Boolean,MaterialInfo?)->Unit)?=null) {
        // Only the link's id is sent, converted to a string for ids. The callback fires before any
        // event is posted.
        addDisposable(NET.getService(
            CommodityApiService::class.java)?.
                addMaterialToProgram(4,
                    ids = link.id.toString(),
                    programId = programId,
                    stageId = stageId)?.subscribeWithCallback { success, t, msg ->
                function?.invoke(success,t?.data)
                // The post happens only on success with non-null data, which is what keeps the !!
                // below from throwing.
                if (success && t != null && t.data != null) {
                    EventBusManager.getInstance().post(MaterialEventModel( 2, t.data!!))
                }
            })
    }

    fun getCommodityLinkLibList(programId: Long,stageId: Long,pageNum:Int,pageSize:Int, function: ((Boolean,List<MaterialInfo>?)->Unit)?) {
        // Unlike the other two requests, this uses subscribeWithResult and passes mRootView and
        // true.
        addDisposable(NET.getService(
            CommodityApiService::class.java)?.getMaterialList(programId,stageId,
                    104, pageNum, pageSize)?.subscribeWithResult(mRootView, true, null) { success, t, msg -> function?.invoke(success,t?.data) })
    }

    fun searchMaterialByKey(programId: Long,key:String,pageNum:Int,pageSize:Int, callback: (Boolean,List<MaterialInfo>?)->Unit) {
        // The key precedes programId in the service call. addDisposable runs only when a
        // subscription is returned.
        NET.getService(
            CommodityApiService::class.java)?.searchMaterial(
            key,programId,pageNum,pageSize, 104)?.subscribeWithCallback { success, t, msg -> callback(success,t?.data) }?.let { addDisposable(it) }
    }




}
