/*
 * Carries a live room's fields and derives its display subject, tip title and living state from
 * them.
 */
package com.talrira.commonservice.entity

import com.talrira.commonsdk.extend.booleanOrDefault

data class LiveStreamInfo(var chat_room_id:String? = null,var room_id: String? = null,var stage_id: Long = 0, var status: Int = 0,var room_name:String? = null,var anchor_name:String? = null, var passport: String? = null) {

    fun getLiveSubject():String?{
        // A room_name that opens with "<anchor_name> 发起了直播" becomes "<anchor_name>的直播"; any other
        // name passes through unchanged.
        return if(room_name?.startsWith("$anchor_name 发起了直播").booleanOrDefault()) "${anchor_name}的直播" else room_name
    }

    fun getTipTitle():String?{
        // This is the reverse of the subject rule: names with that prefix are shown as is, and all
        // others are wrapped in the invitation sentence.
        return if(room_name?.startsWith("$anchor_name 发起了直播").booleanOrDefault()) room_name else("$anchor_name 发起了直播“$room_name”,速来观看")
    }
    /**
     * 是否直播中
     */
    fun isLiving():Boolean{
        // Requires status to be exactly 3, so a blank room_id still means not living.
        return !room_id.isNullOrBlank() && status == 3
    }
}
