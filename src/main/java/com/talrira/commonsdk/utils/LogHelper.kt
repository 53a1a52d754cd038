@file:JvmName("LogHelper")

package com.talrira.commonsdk.utils

import com.orhanobut.logger.Logger

// 使用指定的 tag 记录一条调试级别的日志
fun logDebugWithTag(tag: String, msg: String) {
    Logger.t(tag).d(msg)
}

// 使用调用对象的类名作为 tag 记录一条调试级别的日志
fun Any.logDebug(msg: String) {
    // The tag is the runtime class name, so subclasses and anonymous classes log under their own
    // names.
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
