package com.talrira.commonservice.entity.pay

/**
 * desc   : 支付返回接口
 */
interface IPayResult {

    /**
     * 获取返回结果
     */
    fun getResultStatus(): PayLibResult

    /**
     * 获取支付的返回的信息
     */
    fun getExtraMessage(): String?
}
