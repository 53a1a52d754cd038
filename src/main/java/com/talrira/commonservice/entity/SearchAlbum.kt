/*
 * Holds one album search result; every property has a default, so Kotlin also generates a
 * no-argument constructor.
 */
package com.talrira.commonservice.entity

import androidx.annotation.Keep

@Keep
data class SearchAlbum(

    var id: Long = 0,
    var name: String? = null,
    var cover: String? = null,
    var lesson_count: Int = 0,
    var action_url: String? = null,
    var name_hl: List<List<Int>>? = null
)
