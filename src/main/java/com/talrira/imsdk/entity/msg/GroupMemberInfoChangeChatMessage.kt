/*
 * Chat message announcing a change to a group member's info, with a ChatGroupMemberInfoChangeInfo
 * payload; its summary stays null until set.
 */
package com.talrira.imsdk.entity.msg

import com.google.gson.annotations.Expose
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonservice.base.User
import com.talrira.imsdk.entity.BaseMessageInfo
import com.talrira.imsdk.entity.ChatMessage
import com.tencent.imsdk.TIMMessage

class GroupMemberInfoChangeChatMessage(message: TIMMessage, c:BaseMessageInfo?) : ChatMessage() {
    @Expose(serialize = false, deserialize = false)
    private var summaryStr: String? = null

    override var summary: String?
        get() {
        return summaryStr
    }

        set(summary) {
        this.summaryStr = summary
    }

    init {
        this.message = message
        this.cus = c
        // Uses initSenderInfo, not the JSON variant that the other chat messages here call.
        initSenderInfo()
    }

    val changeBlock: Boolean
        get() = ((cus?.actionParam as? ChatGroupMemberInfoChangeInfo)?.is_block).orDefault()

    fun isSelfInfoChange(group_id: Long): Boolean {
        // True only when the payload exists, names the given group and carries the logged-in
        // user's passport.
        val info = cus?.actionParam as? ChatGroupMemberInfoChangeInfo
        return info != null && info.group_id == group_id && User.passport == (cus?.actionParam as? ChatGroupMemberInfoChangeInfo)?.passport
    }
}
