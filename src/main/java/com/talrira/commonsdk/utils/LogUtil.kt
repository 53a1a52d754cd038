/*
 * Each call tags the log line with the simple class name of the object passed in and logs through
 * Logger. A null message is logged as an empty string, and the alias names forward to debug or
 * info unchanged.
 */
package com.talrira.commonsdk.utils

import com.orhanobut.logger.Logger

/**
 * Debug log lines tagged with the caller's class name.
 */
object LogUtil {
    @JvmStatic
    fun debug(obj: Any, msg: String?) {
        Logger.t(obj.javaClass.simpleName).d(msg ?: "")
    }

    @JvmStatic
    fun d(obj: Any, msg: String?) = debug(obj, msg)

    @JvmStatic
    fun log(obj: Any, msg: String?) = debug(obj, msg)

    fun logD(obj: Any, msg: String?) = debug(obj, msg)

    fun info(obj: Any, msg: String?) {
        Logger.t(obj.javaClass.simpleName).i(msg ?: "")
    }

    fun logInfo(obj: Any, msg: String?) = info(obj, msg)
}
