/*
 * Carries only the id and name of the album nested inside SearchLesson.
 */
package com.talrira.commonservice.entity

import androidx.annotation.Keep

@Keep
data class SearchLessonAlbum(
    var id: Long = 0,
    var name: String? = null
)
