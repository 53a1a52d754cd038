/*
 * Groups column, lesson and category lists, each nullable and null by default.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class VipColumns (
    /** 专栏*/
    var columns: MutableList<Column> ? = null,
    /**主题课程*/
    var vip_lessons:MutableList<Lesson>? = null,
    /**可选择主题课程的视频*/
    var lesson_category:MutableList<Category>? = null
)
