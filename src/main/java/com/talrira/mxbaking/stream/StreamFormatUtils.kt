package com.talrira.mxbaking.stream

import java.util.Locale

/**
 * Numbers and times as the live room shows them: counts of ten thousand and more in units of ten
 * thousand (unit text given by the caller), play time as h:mm:ss.
 */
object StreamFormatUtils {

    @JvmStatic
    fun format(count: Long, unit: String): String {
        if (count < 10000) {
            return count.toString()
        }
        return String.format(Locale.getDefault(), "%.1f%s", count / 10000.0, unit)
    }

    @JvmStatic
    fun formatCount(count: Long, unit: String): String = format(count, unit)

    @JvmStatic
    fun formatViewerNum(count: Long, unit: String): String = format(count, unit)

    @JvmStatic
    fun formatPraiseCount(count: Int, unit: String): String = format(count.toLong(), unit)

    /**
     * @param seconds play time in seconds
     */
    @JvmStatic
    fun formatPlayTime(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        return String.format(Locale.getDefault(), "%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }
}
