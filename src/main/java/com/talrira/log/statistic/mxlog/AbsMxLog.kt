/*
 * Holds one report's query parameters and turns them into a request URL. Subclasses fill mParamMap
 * with flat key/value pairs and add maps to mJsonParamMap during their own init. buildMxLogUrl
 * then writes the report type, a fresh timestamp, the JSON-encoded list as j and each flat pair,
 * and prefixes the base URL from MxStatisticManager. idsForDB lets each subclass name the stored
 * records that a report stands for.
 */
package com.talrira.log.statistic.mxlog

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.blankj.utilcode.util.StringUtils
import com.talrira.log.statistic.MxStatisticManager
import com.orhanobut.logger.Logger

import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.UUID

abstract class AbsMxLog : Serializable {
    open var TAG = "AbsMxLog"

    var id: String = UUID.randomUUID().toString()
    var mParamMap: MutableMap<String, String> = mutableMapOf()
    val mJsonParamMap: MutableList<Map<String, Any>> = mutableListOf()
    var mCreateTime: String = ""

    /**
     * fastjson skips this field when parsing, so a log read back from JSON keeps "102".
     */
    @JSONField(deserialize = false)
    var mReportType: String = "102"

    var mSendStatus: Int = 0
    var isNeedRealTimeReport = false
    var mSendFailTimes: Int = 0

    init {
        mCreateTime = System.currentTimeMillis().toString()
    }

    fun buildMxLogUrl() = with(StringBuilder()) {
        append("rety").append("=").append(mReportType)
        append("&")
        // t is the time the URL is built, not mCreateTime, so rebuilding the URL of a stored log
        // gives a new value.
        append("t").append("=").append("${System.currentTimeMillis()}")

        if (mJsonParamMap.isNotEmpty()) {
            try {
                append("&")
                append("j").append("=").append(
                    URLEncoder.encode(
                        JSON.toJSONString(
                            mJsonParamMap
                        ), "UTF-8"
                    )
                )
            } catch (e: Exception) {
                Logger.t(TAG).e("e=" + e.message)
            }
        }

        if (mParamMap.isNotEmpty()) {
            val iterator = mParamMap.iterator()
            while (iterator.hasNext()) {
                append("&")
                val entry = iterator.next()
                val key = when {
                    StringUtils.isEmpty(entry.key) -> ""
                    else -> entry.key
                }

                val value = when {
                    StringUtils.isEmpty(entry.value) -> ""
                    else -> entry.value
                }

                try {
                    // Keys are appended as they are, while values pass through URLEncoder; for
                    // example, the pair "pp" to "a b" adds "&pp=a+b".
                    append(key).append("=").append(URLEncoder.encode(value, "UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    Logger.t(TAG).e("e=" + e.message)
                }
            }
        }

        Logger.t(TAG).d("toUrl:" + this)
        return@with MxStatisticManager.buildUrl() + this
    }

    abstract val idsForDB: Array<String>?
}
