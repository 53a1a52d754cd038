/*
 * Carries q with optional album and lesson result groups; all default to null.
 */
package com.talrira.commonservice.entity

import androidx.annotation.Keep

@Keep
data class SearchV3(
    var q: String? = null,
    var albums: SearchAlbumGroup? = null,
    var lessons: SearchLessonGroup? = null
)
