/*
 * Holds one playback progress record of a program; getStudyFinished is true only when
 * credit_status is exactly 1, so the default 0 reads as unfinished.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class ProgramPlayInfo(
        var chapter_id: Long = 0,

        var credit_status: Int = 0,//学习完成状态标志提交字段

        var duration: Int = 0,

        var id: Long = 0,

        var live_id: Long = 0,

        var passport: String? = null,

        var play_time: Int = 0,

        var program_id: Long = 0,

        var resource_id: Long = 0,

        var section_id: Long = 0,

        var update_time: Long = 0
) {
    //学习是否完成
    fun getStudyFinished() = credit_status == 1
}
