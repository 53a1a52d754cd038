/*
 * Describes an order's prepay and payment state and decides whether it counts as paid, reading
 * pay_status for MIBIPAY and FREEPAY and prepay_status for ALIPAY and WECHAT.
 */
package com.talrira.commonservice.entity.pay

data class PrepayInfo(
        var pay_status: String? = null,
        var paymethod: String? = null,
        var prepay_status: String? = null,
        var params: PayParams? = null,
        var order: OrderInfo? = null,
        var order_status: Int = 0,
        var transaction_sn: String? = null,
        var expire_time: Long = 0,
        var order_sn: String? = null,
        var isShare_coupon: Boolean = false
) {
    fun isOrderPaySuccess():Boolean {
        // The when covers every PayMethod constant, so adding one forces a new branch here;
        // paymethod "wechat" with prepay_status "SUCCESS" returns true, and null or an unmatched
        // method returns false.
        return when(PayMethod.getInstance(paymethod)){
            PayMethod.MIBIPAY,
            PayMethod.FREEPAY -> isPaySuccess()
            PayMethod.ALIPAY,
            PayMethod.WECHAT -> isPrepaySuccess()
            PayMethod.HUABEI,
            PayMethod.UNKNOWN -> false
        }
    }

    fun isPaySuccess(): Boolean {
        // Exact, case-sensitive match on "SUCCESS"; null or "success" counts as not paid.
        return PrepayInfo.PrepayStatus.SUCCESS.name == pay_status
    }

    fun isPrepaySuccess(): Boolean {
        return PrepayInfo.PrepayStatus.SUCCESS.name == prepay_status
    }

    enum class PrepayStatus {
        SUCCESS, FAILURE
    }

}
