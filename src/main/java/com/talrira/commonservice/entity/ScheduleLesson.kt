/*
 * Scheduled lesson record with a derived duration, plus a month label and month grouping key, each
 * computed once and then cached.
 */
package com.talrira.commonservice.entity

import com.talrira.commonsdk.extend.floatOrDefault
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonservice.entity.annotation.PoKo
import java.util.Calendar

@PoKo
data class ScheduleLesson(
    //id
    var id: Long = 0,
    //课程
    var lesson: Lesson? = null,
    //课程id
    var lesson_id: Long = 0,
    //课程开课时间
    var lesson_time: Long = 0,
    //时间类型
    var lesson_time_type: Int = 0,
    //状态
    var status: Int = 0
) {

    val duration: Int
        get() {
            // Scales videos_duration by 1000 and truncates to Int, e.g. 12.5 gives 12500.
            return (lesson?.product?.videos_duration.floatOrDefault() * 1000).toInt()
        }

    val isToday: Boolean
        get() = lesson_time_type == 1

    /**
     * 获取时间标签
     */
    var timeTag: String? = null
        get() {
            // Computed once from lesson_time; later lesson_time changes show only after resetting
            // this to null.
            if (field == null) {
                field = lesson_time.formatMillis("M月")
            }
            return field
        }

    var sessionId: Long? = null
        get() {
            if (field == null) {
                // Every lesson in the same calendar month, in the default time zone, gets the same
                // key.
                val c = Calendar.getInstance()
                c.timeInMillis = lesson_time
                c[Calendar.DAY_OF_MONTH] = 0 // 日
                c[Calendar.HOUR_OF_DAY] = 0 // 时
                c[Calendar.MINUTE] = 0 // 分
                c[Calendar.SECOND] = 0 // 秒
                c[Calendar.MILLISECOND] = 0 // 毫秒
                field = c.timeInMillis
            }
            return field
        }
}
