package com.talrira.commonservice.entity.pay

/**
 * desc   : 支付宝参数实体
 */
data class AliParamData(
        var params: String? = null
)
