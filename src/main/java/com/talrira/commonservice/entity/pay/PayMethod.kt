/*
 * Turns a payment-method string into an enum constant, falling back to UNKNOWN when nothing
 * matches.
 */
package com.talrira.commonservice.entity.pay

import kotlin.jvm.JvmStatic

enum class PayMethod(var payName : String) {
    WECHAT("wechat_app"),
    ALIPAY("alipay_app"),
    FREEPAY("free_pay"),
    MIBIPAY("mibi"),
    HUABEI("huabei"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun getInstance(payName: String?): PayMethod {
            for (item in values()) {
                // Compares against the constant's name, not payName, ignoring case: "Alipay" gives
                // ALIPAY, while "alipay_app" or null gives UNKNOWN.
                if (item.name.equals(payName,ignoreCase = true)) {
                    return item
                }
            }
            return PayMethod.UNKNOWN
        }
    }
}
