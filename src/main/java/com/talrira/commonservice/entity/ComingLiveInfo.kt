/*
 * Mutable holder for an upcoming live session. Every field has a default, so it can also be built
 * with no arguments.
 */
package com.talrira.commonservice.entity

data class ComingLiveInfo(
    var live_name: String? = "",
    var name: String? = "",
    var obj_id: Long = 0L,
    var obj_oth_id: Long = 0L,
    var obj_type: Int = 0,
    var room_id: String? = null,
    var chat_room_id: String? = null,
    var stage_id: Long = 0L,
    var stage_index: Int = 0,
    var program_name: String? = "",
    var start_time: Long = 0L,
    var status: Int = 0

) {

}
