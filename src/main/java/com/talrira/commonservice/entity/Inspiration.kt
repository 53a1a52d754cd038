/*
 * Describes one media item with its size, duration, play count and favourite flag; isVideo is
 * derived on every read rather than stored.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class Inspiration(
    var cover: String? = null,
    var duration: Int = 0,
    var height: Int = 0,
    var id: Long = 0L,
    var name: String? = null,
    var size: Int = 0,
    var status: Int = 0,
    var type: Int = 0,
    var url: String? = null,
    var width: Int = 0,
    var is_favorite: Boolean = false,
    var playCount: Int = 0
) {
    /**
     * True when type is 2, so changing type changes this value at once.
     */
    val isVideo: Boolean
        get() = this is ColumnTip || type == 2
}
