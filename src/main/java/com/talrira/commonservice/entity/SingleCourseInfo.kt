/*
 * Describes one course by id, display text, purchase flag, two prices and video duration; numbers
 * default to zero, strings to empty.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class SingleCourseInfo(
    var course_id: Long = 0,
    var cover: String? = "",
    var descript: String? = "",
    var is_purchase: Boolean = false,
    var name: String? = "",
    var origin_price: Int = 0,
    var sale_price: Int = 0,
    var videos_duration: Float = 0f,
    var vip_lesson_id: Long = 0
)
