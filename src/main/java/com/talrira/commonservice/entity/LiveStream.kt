/*
 * Holds a live room's state as mutable properties with defaults, plus derived values; two Unit
 * properties change viewer_num whenever they are read, so each read counts once.
 */
package com.talrira.commonservice.entity

/**
 *
 *表示直播间
 *
 */

class LiveStream(

        var anchor_status: Int = 0,
        var hot_count: Int = 0,

        var is_purchased: Boolean = false,
        var play_time: Long = 0,
        var player_layout: Int = 0,

        var praise_count: Int = 0,
        var gag_status: Int = 0,//禁言状态 0-禁言 1-自由发言
        var room_id: String? = null,
        var chat_room_id: String? = null,
        var obj_id: Long? = 0L,
        var obj_type: Int? = 0,
        var start_time: Long = 0,
        var status: Int = 0,
        var subject: String? = null,
        var tutors: List<UserInfo>? =  emptyList(),
        var type: Int = 0,
        var user: UserInfo? = null,
        var program: ProgramInfo?= null,
        var record: LiveRecord? = null,
        var subtitle_url: String? = null,
        var view_count: Long = 0,
        var viewer_num: Long = 0
) {
    /**
     * True only when gag_status is exactly 1; any other value gives false.
     */
    val hasCommentPermisson: Boolean
        get() = gag_status == 1


    /**
     * Floors the count at 1: viewer_num 0 or -3 gives 1, and 5 gives 5.
     */
    val validViewerNum: Long
        get() = if (viewer_num <= 1) 1 else viewer_num

    // Reading this property decrements viewer_num, never below zero
    val viewerNumMinus: Unit
        get() {
            // The check sees the already decremented value, so 0 becomes -1 and is reset to 0.
            if (--viewer_num < 0) {
                viewer_num = 0
            }
        }

    // Reading this property increments viewer_num
    val viewerNumPlus: Unit
        get() {
            viewer_num ++
        }

}
