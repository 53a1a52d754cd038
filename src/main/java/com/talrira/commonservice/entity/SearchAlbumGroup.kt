/*
 * Groups SearchAlbum results with a total that is stored apart from the list's size.
 */
package com.talrira.commonservice.entity

import androidx.annotation.Keep

@Keep
data class SearchAlbumGroup(
    var total: Int = 0,
    var list: List<SearchAlbum>? = null
)
