package com.talrira.imsdk.entity

import com.squareup.moshi.JsonClass
import com.talrira.commonservice.entity.BlackBoardInfo

/**
 * 群信息 (fields as GroupInfoJsonAdapter reads them)
 */
@JsonClass(generateAdapter = true)
data class GroupInfo(
    var create_time: Long = 0L,
    var group_block_craft: String? = null, // 禁言提示语
    var group_block_st: Long? = null, // 定时禁言开始时间
    var group_block_et: Long? = null, // 定时禁言结束时间
    var group_block_status: Int = 0, // 定时禁言开关 1:开
    var group_shutup: Int = 0, // 禁言 1:开
    var tmp_shutup: Int = 0, // 临时禁言 1:开
    var welcome: String? = null,
    var blackboard_info: BlackBoardInfo? = null,
    var popup_blackboard_info: BlackBoardInfo? = null,
    var icon: String? = null,
    var id: Long = 0L,
    var idx: Int = 0,
    var im_group_id: String? = null,
    var name: String? = null,
    var program_id: Int = 0,
    var status: Int = 0,
    var type: Int = 0,
    var summary: String? = null
)
