/*
 * Fetches a program's detail and its share info from network services and hands the results to
 * caller callbacks. Each request is passed to toDipose. Share info, once loaded, is kept in the
 * presenter and reused for later calls.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.ProgramShareInfo
import com.talrira.mxbaking.mvp.model.api.LearnService
import com.talrira.mxbaking.mvp.model.entity.ProgramInfoDetail
import com.talrira.share.api.ShareApi

class ProgramFreePresenter : Presenter() {

    /**
     * Set only on a successful, non-null response and never cleared, so it is returned for any
     * later id.
     */
    private var shareInfo: ProgramShareInfo? = null

    fun getCampDetailInfo(id: Long, cb: (Boolean, ProgramInfoDetail?) -> Unit) {
        // If the service lookup yields null, no request is made and cb is never called.
        toDipose(NET.getService(LearnService::class.java)?.getProgramInfo(id)
                ?.requestResp { success, data, error ->
                    cb(success, data?.data)
                })
    }

    fun getCampShareInfo(id: Long, cb: (ProgramShareInfo) -> Unit) {
        if (shareInfo != null) {
            cb(shareInfo!!)
        } else {
            toDipose(NET.getService(ShareApi::class.java)?.getProgramShareInfo(id)
                    ?.requestResp { success, data, error ->
                        if (success) {
                            val share = data?.data
                            if (share != null) {
                                shareInfo = share
                                cb.invoke(share)
                            } else {
                                // The toast reports that share info could not be fetched. cb is
                                // not called here, nor when success is false.
                                ToastUtils.showNormal("分享信息获取失败")
                            }
                        }
                    })
        }
    }

}
