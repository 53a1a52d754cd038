/*
 * Holds fixed Alipay identifiers and builds a WeChat Open SDK PayReq by copying each PayParams
 * field one to one.
 */
package com.talrira.commonservice.entity.pay

import com.tencent.mm.opensdk.modelpay.PayReq

/**
 * desc   : 支付宝参数工具类
 */
object AliParamInfoUtil {

    const val APPID: String = "YOUR_ALIPAY_APP_ID"
    const val PID: String = "YOUR_ALIPAY_PID"
    const val TARGET_ID: String = "YOUR_ALIPAY_TARGET_ID"

    fun getWxPayReq(p: PayParams?): PayReq {
        val req = PayReq()
        // A null PayParams yields a PayReq with no fields set rather than an error.
        p?.let {
            req.appId = it.appid
            req.partnerId = it.partnerid
            req.prepayId = it.prepayid
            req.nonceStr = it.noncestr
            req.timeStamp = it.timestamp
            req.packageValue = it.`package`
            req.sign = it.sign
        }
        return req
    }
}
