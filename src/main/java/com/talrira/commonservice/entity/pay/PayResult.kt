package com.talrira.commonservice.entity.pay

import com.talrira.commonservice.entity.annotation.PoKo

/**
 * The server's answer on an order's payment: order_status 1 and pay_status "SUCCESS" once paid.
 */
@PoKo
data class PayResult(
    var order_sn: String? = null,
    var order_status: Int = 0,
    var pay_status: String? = null,
    var is_paid: Boolean = false,
    var order: OrderInfo? = null
) {
    /**
     * Only pay_status is checked. order_status and is_paid play no part here.
     */
    val isPayedSucc: Boolean
        get() = pay_status == "SUCCESS"
}
