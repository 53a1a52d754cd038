/*
 * Wraps a custom voice-call-start IM message and lazily builds its summary from a string resource,
 * prefixed by the sender name in group chats.
 */
package com.talrira.imsdk.entity.msg

import com.google.gson.annotations.Expose
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.BaseMessageInfo
import com.talrira.imsdk.entity.ChatMessage
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage
import org.apache.commons.lang3.StringUtils

/**
 *
 *     开启语音通话的消息
 *     {
 *          "cus" : "",          // 指定系统消息类型
 *     }
 */
class ChatCusMsg20004 constructor(message: TIMMessage, info: BaseMessageInfo? = null) : ChatMessage() {

    init {
        this.cus = info
        this.message = message
        this.initSenderInfoFromJson()
    }

    @Expose(deserialize = false, serialize = false)
    override var summary: String? = null
        get() {
            // The summary is cached after the first non-null result.
            if (field == null) {
                // The prefix is "$name " only for group conversations with a nonblank name.
                // One-to-one chats get the bare resource text.
                val groupName = if (message?.conversation?.type == TIMConversationType.Group && StringUtils.isNotBlank(name)) "$name " else ""
                field = groupName + com.blankj.utilcode.util.StringUtils.getString(R.string.group_chat_summary_cus_20004)
            }
            return field
        }

}
