/*
 * Fetches one page of live commodity links for a live id through CommodityLinkApi. It hands the
 * success flag and data to an optional callback and passes the subscription to toDipose.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.LiveCommodityLink
import com.talrira.mxbaking.mvp.model.api.CommodityLinkApi

class AssociateCommodityLinkPresenter : Presenter() {

    fun getLiveCommodityLinkList(liveId: Long, pageNum: Int, function: ((Success:Boolean,datas: List<LiveCommodityLink>?) -> Unit)?) {
        // When getService yields null, toDipose receives null and the callback is never invoked.
        toDipose(NET.getService(
                CommodityLinkApi::class.java)?.getLiveCommodityLinkList(liveId, pageNum)?.requestResp { success, t, msg -> function?.invoke(success,t?.data) })
    }

}
