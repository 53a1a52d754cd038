/*
 * Wraps a custom voice-call-end IM message whose summary is a fixed string resource, with no
 * sender prefix in any conversation type.
 */
package com.talrira.imsdk.entity.msg

import com.blankj.utilcode.util.StringUtils
import com.google.gson.annotations.Expose
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.BaseMessageInfo
import com.talrira.imsdk.entity.ChatMessage
import com.tencent.imsdk.TIMMessage

/**
 *
 *     关闭语音通话的消息
 *     {
 *          "cus" : "",          // 指定系统消息类型
 *     }
 */
class ChatCusMsg20005 constructor(message: TIMMessage, info: BaseMessageInfo? = null) : ChatMessage() {

    /**
     * cus and message are set before initSenderInfoFromJson.
     */
    init {
        this.cus = info
        this.message = message
        this.initSenderInfoFromJson()
    }

    @Expose(deserialize = false, serialize = false)
    override var summary: String? = null
        get() {
            // The string is resolved once from resources on first read and then kept in the
            // backing field.
            if (field == null) {
                field = StringUtils.getString(R.string.group_chat_summary_cus_20005)
            }
            return field
        }

}
