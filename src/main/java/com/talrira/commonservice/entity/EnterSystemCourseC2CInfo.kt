/*
 * Holds a group chat entry as a plain record: Long times, nullable group strings, and
 * teacher_passport defaulting to -1.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class EnterSystemCourseC2CInfo(
        var duration: Long = 0,
        var expired_time: Long = 0,
        var group_icon: String? = null,
        var group_title: String? = null,
        var im_group_id: String? = null,
        var start_time: Long = 0,
        var status: Long = 0,
        var teacher_passport: Long = -1
)
