/*
 * Groups SearchLesson results with a total and a has_more flag that defaults to false.
 */
package com.talrira.commonservice.entity

import androidx.annotation.Keep

@Keep
data class SearchLessonGroup(
    var total: Int = 0,
    var list: List<SearchLesson>? = null,
    var has_more: Boolean = false
)
