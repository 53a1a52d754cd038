/*
 * Wraps a chat message of custom kind 20016 and builds its list summary from a string resource on
 * first read, caching it until the setter replaces it.
 */
package com.talrira.imsdk.entity.msg

import com.google.gson.annotations.Expose
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.BaseMessageInfo
import com.talrira.imsdk.entity.ChatMessage
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage
import org.apache.commons.lang3.StringUtils

class ChatCusMsg20016(message: TIMMessage, c: BaseMessageInfo? = null) : ChatMessage() {
    @Expose(serialize = false, deserialize = false)
    private var summaryStr: String? = null
    override var summary: String?
        get() {
        // Computed once, so later changes to name or conversation don't show. In a group chat with
        // sender name "Ann" the result is "Ann " plus the resource text; elsewhere it is the text
        // alone.
        if (summaryStr == null) {
            val str = com.blankj.utilcode.util.StringUtils.getString(R.string.group_chat_summary_cus_20016)
            val isGroup = this.message?.conversation?.type == TIMConversationType.Group
            summaryStr = (if (isGroup && org.apache.commons.lang3.StringUtils.isNotBlank(name)) "$name " else "") + str
        }
        return summaryStr
    }

        set(summary) {
        this.summaryStr = summary
    }

    init {
        this.cus = c
        this.message = message
        initSenderInfoFromJson()
    }
}
