/*
 * Holds one live resource's fields as mutable properties, each with a default, so it can be built
 * with no arguments.
 */
package com.talrira.commonservice.entity

/**
 * Nullable strings default to empty, not null.
 */
data class LiveResource(

    var article: String? = "",
    var chat_room_id: String? = "",
    var cover: String? = "",
    var duration: Long = 0,
    var encode_url: String = "",
    var module: Int = 0,
    var resource_id: Long = 0,
    var room_id: String? = "",

    var start_time: Long = 0,
    var stream_status: Int = 0,
    var stream_view_count: Int = 0,
    var subject: String? = "",
    var type: Int = 0,
    var url: String? = ""
)
