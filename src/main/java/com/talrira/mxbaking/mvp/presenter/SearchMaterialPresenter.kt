/*
 * Sends material search, update and delete requests through CommodityApiService and hands each
 * outcome to the caller's callback. After a successful update or delete it also posts a
 * MaterialEventModel on the default EventBus, with 0 as the first argument for an update and 1 for
 * a delete. Each request's disposable is registered through addDisposable. If the service lookup
 * or the call comes back null, the safe-call chain skips everything and the callback is never
 * invoked.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.commonservice.entity.event.MaterialEventModel
import org.greenrobot.eventbus.EventBus
import com.talrira.mxbaking.contract.SearchMaterialDataSource
import com.talrira.mxbaking.contract.SearchMaterialView
import com.talrira.mxbaking.mvp.model.api.CommodityApiService

class SearchMaterialPresenter(model: SearchMaterialDataSource, rootView: SearchMaterialView) : MxBasePresenter<SearchMaterialDataSource, SearchMaterialView>(model, rootView) {

    fun searchMaterialByKey(type: Long, key: String, page: Int, pageSize: Int, callback: ((Boolean, List<MaterialInfo>?) -> Unit)) {
        // The API takes the key before the type, the reverse of this method's parameter order.
        NET.getService(CommodityApiService::class.java)?.searchMaterial(key, type, page, pageSize)?.let { call->
            val disposable = call.requestResp { isSuccess, dataModel, e->
                callback.invoke(isSuccess, dataModel?.data)
            }
            // requestResp may return null, so only a non-null disposable is registered.
            disposable?.let { addDisposable(it) }
        }
    }

    fun updateMaterial(type: Long, categoryId: Long, id: Long, status: Int, title: String?, content: String?,
                       ownerId: Long, url: String?, cover: String?, callback: ((Boolean, MaterialInfo?) -> Unit)) {
        // The id comes third in this method's parameters but is passed last to the API call, after
        // cover.
        NET.getService(CommodityApiService::class.java)?.updateMaterial(type, categoryId, status, title, content, ownerId, url, cover, id)?.let {call->
            val disposable = call.requestResp { isSuccess, dataModel, e->
                callback.invoke(isSuccess, dataModel?.data)
                // The caller's callback has already run by this point, so the event is posted
                // after it. No event is sent on failure, or when a successful response carries
                // null data.
                if (isSuccess) {
                    dataModel?.data?.let {
                        val model = MaterialEventModel(0, it)
                        EventBus.getDefault().post(model)
                    }
                }
            }
            disposable?.let { addDisposable(it) }
        }
    }

    fun deleteMaterial(ownerId: Long, card: MaterialInfo, callback: ((Boolean) -> Unit)) {
        NET.getService(CommodityApiService::class.java)?.deleteMaterial(ownerId, card.id)?.let {call->
            val disposable = call.requestResp { isSuccess, dataModel, _ ->
                callback.invoke(isSuccess)
                if(isSuccess) {
                    // The event carries the card the caller passed in, not anything from the
                    // response, so it is posted even when the response has no data.
                    val model = MaterialEventModel(1, card)
                    EventBus.getDefault().post(model)
                }
            }
            disposable?.let { addDisposable(it) }
        }
    }

}
