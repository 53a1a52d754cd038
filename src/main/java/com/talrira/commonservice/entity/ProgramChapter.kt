/*
 * Describes one chapter of a program, with its lives, and lets a caller mark playback progress on
 * one of them by id.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class ProgramChapter(
    var cover: String? = null,
    var create_time: Long = 0,
    var description: String? = null,
    var id: Int = 0,
    var idx: Int = 0,
    var live_count: Int = 0,
    var passport: String? = null,
    var program_id: Long = 0,
    var section_id: Long = 0,
    var subject: String? = null,
    var studied_count: Int = 0,
    var purchase_time: Long = 0,
    var update_time: Long = 0,
    var lives: List<ProgramLive>? = null
) {
    /**
     * 查找课程列表中是否包含当前课节,同时记录当前课节播放记录
     */
    fun containsLive(liveId: Long, ratio: Int): Boolean {
        // Only the first live with a matching id gets the ratio; null lives or no match leaves
        // everything unchanged and returns false.
        lives?.forEach {
            if (it.id == liveId) {
                it.learn_ratio = ratio
                return true
            }
        }
        return false
    }

}
