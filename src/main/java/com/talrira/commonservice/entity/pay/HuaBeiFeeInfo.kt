package com.talrira.commonservice.entity.pay

/**
 * desc   : 花呗费用信息
 */
data class HuaBeiFeeInfo(
        var fees: List<HuaBeiInfo>? = null,
        var money: Int = 0
)
