/*
 * Small static helpers: a play-count formatter, back-press handling that moves the task to the
 * background, and a secure-mode switch.
 */
package com.talrira.commonservice.utils

import android.app.Activity
import com.talrira.commonsdk.utils.divideFormatted

object AmountUtils {
    /**
     * 播放量：一万起显示为“x.x万”，例如 12345 显示 1.2万，9999 原样显示。
     */
    @JvmStatic
    fun formatPlayCount(count: Int?): String {
        // A null count is treated as 0.
        val c = count ?: 0
        return if (c < 10000) c.toString() else divideFormatted(c.toDouble(), 10000.0, 1) + "万"
    }

    /**
     * 主页返回键：应用常驻后台，任务退到后台而不结束主页。
     */
    @JvmStatic
    fun handleBackPressed(activity: Activity) {
        // The whole task goes to the background, whether or not this activity is its root.
        activity.moveTaskToBack(true)
    }

    /**
     * 安全模式：直播、回放等付费内容页不允许截屏（打开日志的构建除外，由调用方判断）。
     */
    @JvmStatic
    fun isSecureMode(): Boolean = true
}
