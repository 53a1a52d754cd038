/*
 * Holds one page of Column items with the total size, the page offset and whether more pages
 * follow.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class AlbumPage (
        var list            : List<Column>? = null,
        var total_size      : Int           = 0,
        var offset          : Int           = 0,
        var has_more        : Boolean       = false
)
