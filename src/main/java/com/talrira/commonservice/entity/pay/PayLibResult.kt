/*
 * Maps a numeric payment result code to one enum constant, covering WeChat Pay codes 1 to 4 and
 * Alipay codes such as 9000 and 6001, with RESULT_UNKNOWN as the fallback.
 */
package com.talrira.commonservice.entity.pay

import kotlin.jvm.JvmStatic

enum class PayLibResult(var errorCode : Int) {

    RESULT_UNKNOWN(-1),

    /**
     * 微信支付返回结果
     */
    WECHATPAY_SUCCESS(1),
    WECHATPAY_FAILURE(2),
    WECHATPAY_CANCLE(3),
    WECHATPAY_NETWORK_ERROR(4),
    /**
     * 支付宝支付返回结果
     */
    ALIPAY_SUCCESS(9000),
    ALIPAY_DEALING(8000),
    ALIPAY_FAILURE(4000),
    ALIPAY_PARAM_ERROR(4001),
    ALIPAY_CANCLE(6001),
    ALIPAY_NETWORK_ERROR(6002),
    ALIPAY_UNDIFINE(1000);


    companion object {
        @JvmStatic
        fun getInstance(errorCode: Int): PayLibResult {
            for (item in values()) {
                if (item.errorCode == errorCode) {
                    return item
                }
            }
            return PayLibResult.RESULT_UNKNOWN
        }
    }
}
