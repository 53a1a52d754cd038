/*
 * Wraps a WeChat SDK PayResp behind IPayResult, translating its errCode into a PayLibResult.
 */
package com.talrira.commonservice.entity.pay

import com.tencent.mm.opensdk.modelpay.PayResp

class WechatPayresult(localPayResp: PayResp) : IPayResult {
    override fun getExtraMessage(): String {
            return "${localPayResp.errCode}'"
        }


    override fun getResultStatus(): PayLibResult {
            // Several codes collapse into one constant: -1, -4 and -5 all become
            // WECHATPAY_FAILURE, and any code outside 0 to -5 becomes RESULT_UNKNOWN.
            return when (localPayResp.errCode) {
                0 -> PayLibResult.WECHATPAY_SUCCESS
                -1, -4, -5 -> PayLibResult.WECHATPAY_FAILURE
                -2 -> PayLibResult.WECHATPAY_CANCLE
                -3 -> PayLibResult.WECHATPAY_NETWORK_ERROR
                else -> PayLibResult.RESULT_UNKNOWN
            }
        }

    /**
     * Assigned in init from the constructor argument; both getters read this property.
     */
    var localPayResp: PayResp

    init {
        this.localPayResp = localPayResp
    }
}
