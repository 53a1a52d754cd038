/*
 * Tells whether the current process is the one named after the app package, by finding its pid in
 * the running process list.
 */
package com.talrira.commonsdk.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.blankj.utilcode.util.Utils

fun isMainProcess() : Boolean {
    val packageName = Utils.getApp().packageName
    val am = Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val pid = Process.myPid()
    am.runningAppProcesses.forEach {
        if (it.pid == pid) {
            return it.processName == packageName
        }
    }
    return false
}
