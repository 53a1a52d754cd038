/*
 * Holds one study-list entry's chapter, live session and program fields. The zero-based live and
 * stage indexes become one-based display labels by way of formatted string resources.
 */
package com.talrira.mxbaking.mvp.ui.binder

import androidx.annotation.Keep
import com.blankj.utilcode.util.StringUtils
import com.talrira.log.R

@Keep
data class StudyListCard(

    var chapter_cover: String? = null,
    var chapter_id:Long = 0,

    var learn_ratio: Int = 0,
    var live_duration: Long = 0,
    var live_id:Long = 0,

    // 关联课节列表中所在课节的第几节
    var live_idx: Int = 0,
    // 如果是研习列表的阶段，是全册课所在的第几个， index from 0
    var live_idx_of_all: Int = 0,

    var live_resource_id: Long = 0,
    var live_resource_type: Int = 1,
    var live_subject: String? = null,
    var live_url: String? = null,

    var program_id:Long = 0,
    var program_subject: String? = null,

    var section_id: Long = 0,

    // 关联课节列表中所在阶段的第几集
    var stage_idx: Int = 0,

    var unlock_time: Long = 0
) {
    /**
     * The label passes live_idx plus one (index 0 shows as position 1) together with live_subject
     * into the live_position format.
     */
    fun getLiveName(): String {
        return StringUtils.getString(R.string.live_position, live_idx+1, live_subject)
    }
    /**
     * Works like getLiveName, but uses stage_idx and program_subject with stage_name_format.
     */
    fun getStageName(): String {
        return StringUtils.getString(R.string.stage_name_format, stage_idx + 1, program_subject)
    }
}
