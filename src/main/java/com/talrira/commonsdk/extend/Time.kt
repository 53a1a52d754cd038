package com.talrira.commonsdk.extend

import com.blankj.utilcode.util.TimeUtils

/**
 * The pattern follows SimpleDateFormat and the default time zone.
 */
fun Long.formatMillis(formatStr: String): String {
    // The receiver is epoch milliseconds; a value in seconds would format near the epoch start.
    return TimeUtils.millis2String(this, formatStr)
}

/**
 * The earlier of two times in ms; a missing or non-positive [time] gives [other].
 */
fun compareTime(time: Long?, other: Long): Long = if (time == null || time <= 0) other else minOf(time, other)
