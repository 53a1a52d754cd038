/*
 * Wraps an Alipay payment result map and exposes it through IPayResult. The status is turned into
 * a PayLibResult and memo is returned as the extra message.
 */
package com.talrira.commonservice.entity.pay

/**
 * desc   : 支付宝支付结果（PayTask.payV2 返回的 resultStatus / result / memo）
 */
class AlipayResult(rawResult: Map<String, String>?) : IPayResult {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
    val memo: String? = rawResult?.get("memo")

    /**
     * A missing or non-numeric resultStatus becomes RESULT_UNKNOWN without asking getInstance.
     */
    override fun getResultStatus(): PayLibResult =
        resultStatus?.toIntOrNull()?.let { PayLibResult.getInstance(it) } ?: PayLibResult.RESULT_UNKNOWN

    override fun getExtraMessage(): String? = memo

    override fun toString() = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
