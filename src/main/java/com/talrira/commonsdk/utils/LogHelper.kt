/*
 * Sends debug, warning and error messages through Logger. Each message is tagged either with an
 * explicit tag or with the calling object's simple class name, and LogHelper exposes the same
 * calls as static methods for Java callers.
 */
package com.talrira.commonsdk.utils

import com.orhanobut.logger.Logger

// 使用指定的 tag 记录一条调试级别的日志
fun logDebugWithTag(tag: String, msg: String) {
    Logger.t(tag).d(msg)
}

// 使用调用对象的类名作为 tag 记录一条调试级别的日志
fun Any.logDebug(msg: String) {
    // For anonymous classes simpleName is empty, which gives an empty tag.
    Logger.t(javaClass.simpleName).d(msg)
}

// 使用调用对象的类名作为 tag 记录一条错误级别的日志
fun Any.logError(throwable: Throwable? = null, msg: String = "", vararg args: String) {
    Logger.t(javaClass.simpleName).e(throwable, msg, *args)
}

// 使用调用对象的类名作为 tag 记录一条警告级别的日志
fun Any.logWarning(msg: String, vararg args: String) {
    Logger.t(javaClass.simpleName).w(msg, *args)
}

/**
 * The same log calls, for callers that name LogHelper.
 */
object LogHelper {
    @JvmStatic
    fun logDebug(obj: Any, msg: String?) = obj.logDebug(msg ?: "")

    @JvmStatic
    fun d(obj: Any, msg: String?) = logDebug(obj, msg)

    @JvmStatic
    fun logDebugWithTag(tag: String, msg: String?) = com.talrira.commonsdk.utils.logDebugWithTag(tag, msg ?: "")

    @JvmStatic
    fun logWithTag(tag: String, msg: String?) = logDebugWithTag(tag, msg)

    @JvmStatic
    fun logError(obj: Any, throwable: Throwable? = null, msg: String = "") = obj.logError(throwable, msg)

    @JvmStatic
    fun logWarning(obj: Any, msg: String) = obj.logWarning(msg)
}
