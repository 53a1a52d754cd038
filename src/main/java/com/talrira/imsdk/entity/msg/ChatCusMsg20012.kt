/*
 * Wraps a custom IM message announcing that a group member was muted. It lazily builds its summary
 * from a string resource, prefixed by the sender name in group chats.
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
 *     群成员状态已设置成禁言
 *     {
 *          "cus" : "",          // 指定系统消息类型
 *     }
 */
class ChatCusMsg20012 constructor(message: TIMMessage, info: BaseMessageInfo? = null) : ChatMessage() {

    init {
        this.cus = info
        this.message = message
        this.initSenderInfoFromJson()
    }

    @Expose(deserialize = false, serialize = false)
    override var summary: String? = null
        get() {
            if (field == null) {
                // The name and a space are prefixed only in a group conversation with a nonblank
                // name. Otherwise the resource text stands alone.
                val groupName = if (message?.conversation?.type == TIMConversationType.Group && StringUtils.isNotBlank(name)) "$name " else ""
                field = groupName + com.blankj.utilcode.util.StringUtils.getString(R.string.group_chat_summary_cus_20012)
            }
            return field
        }

}
