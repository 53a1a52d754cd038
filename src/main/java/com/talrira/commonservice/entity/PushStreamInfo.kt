package com.talrira.commonservice.entity

/**
 * 直播流
 */
data class PushStreamInfo(var chat_room_id: String? = "",
                          var cover: String? = "",
                          var push_stream_id: Long = 0L,
                          var room_id: String? = "",
                          var start_time: Long = 0L,
                          var stream_create_passport: String? = "",
                          var stream_status: Int = 0,
                          var stream_view_count: Int = 0,
                          var subject: String? = "")
