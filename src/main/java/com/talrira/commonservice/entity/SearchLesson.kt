/*
 * Holds one lesson search result with a nested SearchLessonAlbum; every property defaults to zero
 * or null.
 */
package com.talrira.commonservice.entity

import androidx.annotation.Keep

@Keep
data class SearchLesson(
    var id: Long = 0,
    var name: String? = null,
    var cover: String? = null,
    var duration: Int = 0,
    var pv: Int = 0,
    var album: SearchLessonAlbum? = null,
    var name_hl: List<List<Int>>? = null
)
