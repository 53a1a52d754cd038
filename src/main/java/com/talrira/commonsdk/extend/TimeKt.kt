package com.talrira.commonsdk.extend

import com.blankj.utilcode.util.TimeUtils

/**
 * The pattern follows SimpleDateFormat and the default time zone.
 */
fun Long.formatMillis(formatStr: String): String {
    return TimeUtils.millis2String(this, formatStr)
}
