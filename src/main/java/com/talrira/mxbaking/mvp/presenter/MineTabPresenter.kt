/*
 * Fetches two counters for the mine tab. Each method gets a service from NET, runs the call
 * through requestResp, passes the outcome to a callback and registers the subscription with
 * toDipose.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.UserAboutNumber
import com.talrira.mxbaking.mvp.model.api.AboutNumberApi
import com.talrira.mxbaking.mvp.model.api.LiveApi

class MineTabPresenter : com.talrira.commonsdk.base.Presenter() {

     //获取我的用户关联数据
    fun getMineAboutNumber(cb: (success: Boolean, numberInfo: UserAboutNumber?) -> Unit)
    {
        // If the service lookup gives null, the let block is skipped and cb is never called.
        toDipose(NET.getService(AboutNumberApi::class.java)?.getMineAboutNumber()?.let { call->
            call.requestResp {
                    // The error value e is dropped; cb gets only the success flag and the payload.
                    res, t, e -> cb(res, t?.data) }
        })
    }

    fun getStreamTodayComingCount(cb: (success: Boolean, num: Int) -> Unit)
    {
        toDipose(NET.getService(LiveApi::class.java)?.getStreamTodayComingCount()?.let { call->
            call.requestResp {
                    // A null response or null data becomes orDefault's value, so cb gets a
                    // non-null Int even on failure.
                    res, t, e -> cb(res, t?.data.orDefault()) }
        })
    }

}
