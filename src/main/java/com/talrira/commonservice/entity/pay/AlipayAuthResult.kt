/*
 * Parses the Alipay authorization result map. The "result" string is split into key/value fields,
 * which isAuthSuccess, getAuthCode and getUserId then read.
 */
package com.talrira.commonservice.entity.pay

/**
 * desc   : 支付宝授权结果；result 为 "key=value&..." 形式，removeBrackets 时去掉值两端的引号
 */
class AlipayAuthResult(rawResult: Map<String, String>?, removeBrackets: Boolean) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
    val memo: String? = rawResult?.get("memo")
    private val fields: Map<String, String> = result.orEmpty().split("&").mapNotNull { pair ->
        val i = pair.indexOf('=')
        // The split is at the first '=', so values may contain '='. Pieces with no '=' or an empty
        // key are dropped, and a repeated key keeps its last value. For example, result_code="200"
        // with removeBrackets set becomes result_code -> 200.
        if (i <= 0) null else pair.substring(0, i) to pair.substring(i + 1).let { if (removeBrackets) it.trim('"') else it }
    }.toMap()

    /** 9000 且 result_code 为 200 时授权成功 */
    fun isAuthSuccess(): Boolean = resultStatus == "9000" && fields["result_code"] == "200"

    fun getAuthCode(): String? = fields["auth_code"]

    fun getUserId(): String? = fields["user_id"]

    override fun toString() = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
