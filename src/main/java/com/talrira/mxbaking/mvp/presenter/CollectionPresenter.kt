/*
 * Loads a page of collected items of a given type from CollectService. Before handing the list to
 * the caller, it sets is_favorite on each ColumnTip or Inspiration payload.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.CollectionInfo
import com.talrira.commonservice.entity.ColumnTip
import com.talrira.commonservice.entity.Inspiration
import com.talrira.mxbaking.mvp.model.api.CollectService

class CollectionPresenter:Presenter() {

    /**
     * type and offset are forwarded unchanged. If the service or the call is null, nothing is
     * requested and block never runs.
     */
    fun getCollectionList(type: Int, offset: Int, block: (success: Boolean, data :List<CollectionInfo>?) -> Unit) {
        toDipose(NET.getService(CollectService::class.java)?.run {
            getCollectionList(type, offset)?.run {
                requestResp { success, modelRsp: CommonDataListModel<CollectionInfo>?, e ->
                    modelRsp?.data?.forEach { collectionInfo ->
                        val obj = collectionInfo.obj_content
                        // Payloads of any other type fall through the when untouched.
                        when(obj){
                            is ColumnTip ->{
                                obj.is_favorite = true
                            }
                            is Inspiration->{
                                obj.is_favorite = true
                            }
                        }
                    }
                    // block receives the same list instance that was just changed in place, or
                    // null when the response or its data is null.
                    block(success, modelRsp?.data)
                }
            }
        })
    }
}
