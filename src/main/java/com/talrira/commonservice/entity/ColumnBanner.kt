/*
 * Banner record whose fields all default to null, zero or false, so Gson leaves absent keys at
 * those values.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class ColumnBanner (
    var action_url: String? = null,
    var create_time: Long = 0L,
    var description: String? = null,
    var id: Int = 0,
    var idx: Int = 0,
    var status: Int = 0,
    var selected: Boolean = false,
    var update_time: Long = 0L,
    var url: String? = null
)
