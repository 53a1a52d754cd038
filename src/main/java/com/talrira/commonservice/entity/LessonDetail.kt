/*
 * Holds a lesson's flags, product and course as mutable fields with defaults. It also derives a
 * plain Lesson copy and the video to play from those fields.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class LessonDetail(var id : Long = 0,
                        var is_free : Boolean = false,
                        var is_vip : Boolean = false,
                        var is_favorite : Boolean = false,
                        var obj_id : Long = 0,
                        var product : ProductDetail? = null,
                        var status : Int = 0,
                        var type : Int = 0,
                        var update_time : Long = 0,
                        var course: CourseDetail? = null) {
    /**
     * Builds a new Lesson from every field except is_favorite and course. The product is passed on
     * as the same object reference, not a copy.
     */
    fun getConvertLesson() : Lesson {
        var lesson = Lesson()
        lesson.id = id
        lesson.is_free = is_free
        lesson.is_vip = is_vip
        lesson.obj_id = obj_id
        lesson.product = product
        lesson.status = status
        lesson.type = type
        lesson.update_time = update_time
        return lesson
    }

    /**
     * Returns the first video marked selected, or the first video if none is marked. It returns
     * null when there is no product or no videos.
     */
    fun getSelectedVideo() : AspectMedia? {
        return product?.playVideos?.firstOrNull { it.selected } ?: product?.playVideos?.firstOrNull()
    }
}
