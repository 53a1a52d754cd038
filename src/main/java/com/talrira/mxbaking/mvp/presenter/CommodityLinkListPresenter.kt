/*
 * Deletes and pages through the product links of an event consultation by calling
 * CommodityApiService through NET, then forwards each outcome to a callback the caller supplies.
 * Each request goes to addDisposable. If NET.getService yields null, the safe-call chain ends in
 * null and the callback is never called.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.jess.arms.integration.EventBusManager
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.commonservice.entity.event.MaterialEventModel
import com.talrira.mxbaking.contract.CommodityLinkListDataSource
import com.talrira.mxbaking.contract.CommodityLinkListView
import com.talrira.mxbaking.mvp.model.api.CommodityApiService

/**
 * 商品关联列表的Presenter
 *
 */
class CommodityLinkListPresenter(model: CommodityLinkListDataSource, rootView: CommodityLinkListView) :
    MxBasePresenter<CommodityLinkListDataSource, CommodityLinkListView>(model, rootView) {

    /**
     * 删除商品关联
     */
    fun deleteCommodityLinkById(id: Long, card: MaterialInfo,  callback:((Boolean) -> Unit)? = null) {
        // The caller's callback runs first with the success flag. Only on success is a
        // MaterialEventModel posted on the EventBus, and it carries the same card object that was
        // passed in.
        addDisposable(
            NET.getService(CommodityApiService::class.java)?.deleteCommodityLinkById(id, card.id)
                ?.requestResp(callback = { isSuccess, data, msg ->
                    callback?.invoke(isSuccess)
                    if (isSuccess) {
                        // 通知删除成功的商品卡片
                        EventBusManager.getInstance().post(MaterialEventModel(1, card))
                    }
                })
        )
    }

    /**
     * Shows loadingDialog during the request and hands the callback the unwrapped page list, or
     * null.
     */
    fun getCommodityLinkList(eventId: Long, consultationId: Long, pageNo: Int, pageSize: Int, callback: ((Boolean, List<MaterialInfo>?) -> Unit)?) {
        // 4: 素材类型为商品
        addDisposable(NET.getService(CommodityApiService::class.java)
                ?.getCommodityLinkList(eventId, consultationId, 4, pageNo, pageSize)
            ?.requestResp(dialog = loadingDialog, callback = { isSuccess, data, msg ->
                callback?.invoke(isSuccess, data?.data)
            })
        )
    }

}
