/*
 * Holds details of an open class being played and converts them to a LiveStream for display. The
 * lecturer field backs the nickname and passport getters, and isLecturer compares the lecturer's
 * passport with User.passport.
 */
package com.talrira.imsdk.entity.msg

import com.blankj.utilcode.util.StringUtils
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.LiveStream
import com.talrira.commonservice.entity.UserInfo

class OpenClassOfPlayingInfo {

    var live_id = 0L
    var room_id = 0L
    var cover: String? = null
    var subject: String? = null
    var lecturer: UserInfo? = null
    var program_id = 0L
    var isIs_living = false

    fun convert2BaseDelegate(): LiveStream {
        val user = LiveStream().apply {
            // A positive live_id takes precedence over room_id. For example, live_id 0 with
            // room_id 42 gives room_id "42"; when both are 0 or less, room_id is left unset.
            when {
                this@OpenClassOfPlayingInfo.live_id > 0 -> {
                    this.room_id = this@OpenClassOfPlayingInfo.live_id.toString()
                }
                this@OpenClassOfPlayingInfo.room_id > 0 -> {
                    this.room_id = this@OpenClassOfPlayingInfo.room_id.toString()
                }
            }
            this.subject = this@OpenClassOfPlayingInfo.subject
            this.user = this@OpenClassOfPlayingInfo.lecturer
            this.player_layout = 2
        }
        return user
    }

    fun getLecturerNickname(): String? {
        // Returns "" when there is no lecturer, but can still return null if the lecturer's
        // nickname is null.
        return if (lecturer != null) lecturer!!.nickname else ""
    }

    fun getLecturerPassport(): String? {
        return if (lecturer != null) lecturer!!.passport else ""
    }

    /**
     * 是否当前用户是主播
     */
    val isLecturer: Boolean
        get() {
            return if (lecturer != null && StringUtils.equals(User.passport, lecturer?.passport)) {
                true
            } else false
        }
}
