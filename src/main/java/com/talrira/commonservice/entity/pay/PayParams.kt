/*
 * Holds nullable payment parameters; every field defaults to null, so any subset may be present,
 * and `package` is backtick-escaped because package is a Kotlin keyword.
 */
package com.talrira.commonservice.entity.pay

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class PayParams(
        var noncestr: String? = null,
        var `package`: String? = null,
        var appid: String? = null,
        var sign: String? = null,
        var partnerid: String? = null,
        var timestamp: String? = null,
        var prepayid: String? = null,
        var orderInfo: String? = null
)
