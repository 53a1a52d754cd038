package com.talrira.imsdk.utils

/**
 * IM SDK 连接状态
 */
object IMNetWorkUtils {
    @JvmField
    var sIMSDKConnected = false
}
