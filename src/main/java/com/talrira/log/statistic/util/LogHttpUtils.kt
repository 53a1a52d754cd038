/*
 * Sends a GET request for analytics reporting and returns its HTTP status code. Any exception
 * gives -1, and the connection is disconnected in both cases.
 */
package com.talrira.log.statistic.util

import java.net.HttpURLConnection
import java.net.URL

/** 埋点上报的 HTTP 请求 */
object LogHttpUtils {

    private const val DEFAULT_TIMEOUT = 15_000

    /**
     * GET 请求，返回 HTTP 状态码；请求失败返回 -1。
     * @param timeout 连接/读取超时（毫秒），不大于 0 时用默认值
     * @param useCaches 是否允许使用缓存
     */
    fun doGet(url: String, timeout: Int, useCaches: Boolean): Int {
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            // A timeout of 0 or -1 falls back to 15000 ms; the same value is used for both connect
            // and read.
            val t = if (timeout > 0) timeout else DEFAULT_TIMEOUT
            connection.connectTimeout = t
            connection.readTimeout = t
            connection.useCaches = useCaches
            connection.requestMethod = "GET"
            // Reading responseCode is what actually sends the request and waits for the reply.
            connection.responseCode
        } catch (e: Exception) {
            -1
        } finally {
            connection?.disconnect()
        }
    }
}
