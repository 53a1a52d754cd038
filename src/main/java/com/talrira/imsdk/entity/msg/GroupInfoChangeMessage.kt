/*
 * System message reporting a change to a group's scheduled mute settings. Its getters read fields
 * of a ChatGroupChange payload and return null or a default when the payload has another type.
 */
package com.talrira.imsdk.entity.msg

import com.google.gson.annotations.Expose
import com.talrira.commonsdk.extend.orDefault
import com.talrira.imsdk.entity.BaseMessageInfo
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage

/**
 *    desc   :   禁言消息
 */
class GroupInfoChangeMessage(message: TIMMessage, c:BaseMessageInfo?) : SystemMessage(message, c) {
    @Expose(serialize = false, deserialize = false)
    private var summaryStr: String? = null

    override var summary: String?
        get() {
        if (summaryStr == null) {
            // A fixed literal rather than a string resource, so it is not localised.
            summaryStr = "群定时禁言信息变更"
        }
        return summaryStr
    }

        set(summary) {
        this.summaryStr = summary
    }

    val groupId: String?
        get() = if (message?.conversation?.type == TIMConversationType.Group) this.message?.conversation?.peer else null

    val groupShutup: Int
        get() = ((cus?.actionParam as? ChatGroupChange)?.group_shutup).orDefault()

    val groupBlockStatus: Int?
        get() = (cus?.actionParam as? ChatGroupChange)?.group_block_status

    val groupBlockSt: Long?
        get() = (cus?.actionParam as? ChatGroupChange)?.group_block_st

    val groupBlockEt: Long?
        get() = (cus?.actionParam as? ChatGroupChange)?.group_block_et

    val groupShutupCraft: String?
        get() = (cus?.actionParam as? ChatGroupChange)?.group_block_craft
}
