package com.talrira.commonsdk.extend

import com.blankj.utilcode.util.TimeUtils

/**
 * The pattern follows SimpleDateFormat and the default time zone.
 */
fun Long.formatMillis(formatStr: String): String {
    return TimeUtils.millis2String(this, formatStr)
}

/**
 * The earlier of [time] and [now]: a start time still in the future reads as now; a missing or
 * non-positive [time] gives 0 (the welcome card then shows the current time).
 */
fun compareTime(time: Long?, now: Long): Long {
    val t = time ?: 0L
    return if (t <= 0) 0 else minOf(t, now)
}
