package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

/**
 * 资源实体类
 */
@PoKo
data class ProgramLiveRes(
    var cover: String? = null,
    var create_time: Long = 0,
    var start_time: Long = 0,
    var duration: Long = 0,
    var height: Int = 0,
    var id: Long = 0,
    var resource_id: Long = 0,
    var live_id: Long = 0,
    var passport: String? = null,
    var program_id: Long = 0,
    var status: Int = 0,
    var subject: String? = null,
    var artical: String? = null,
    var encode_url: String? = null,
    var type: Int = 0,
    var room_id: String? = null,
    var chat_room_id: String? = null,
    var stream_status: Int = 0,
    var stream_view_count: Int = 0,
    var module: Int = 0,
    var update_time: Long = 0,
    var url: String? = null,
    var vfs: List<VideoFormat>? = null,
    var width: Int = 0,
    var obj_content: ProductDetail? = null,
    var obj_id: Int = 0,
    var mainMedia: AspectMedia = AspectMedia(null, null, null, null, null, 0, 0L, 0L, null, null, true, true)
)
