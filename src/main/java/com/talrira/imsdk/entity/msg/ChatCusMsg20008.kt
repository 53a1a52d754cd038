/*
 * Open wrapper for a custom notification IM message. Its summary is the content of the
 * MsgNotification carried in actionParam, and subclasses reuse this lookup.
 */
package com.talrira.imsdk.entity.msg

import com.google.gson.annotations.Expose
import com.talrira.commonservice.entity.MsgNotification
import com.talrira.imsdk.entity.BaseMessageInfo
import com.talrira.imsdk.entity.ChatMessage
import com.tencent.imsdk.TIMMessage

/**
 *
 *         表示自定义消息的通用结构体
 *         {
 *              "cus" : "",          // 指定系统消息类型
 *              "actionParam" : ""
 *         }
 */
open class ChatCusMsg20008 constructor(message: TIMMessage, info: BaseMessageInfo? = null) : ChatMessage() {

    init {
        this.cus = info
        this.message = message
        this.initSenderInfoFromJson()
    }

    @Expose(deserialize = false, serialize = false)
    override var summary: String? = null
        get() {
            if (field == null) {
                // If actionParam is absent or of another type, content is null. The summary then
                // stays null and is looked up again on each read.
                val msgNotification = cus?.actionParam as? MsgNotification
                field = msgNotification?.content
            }
            return field
        }

}
