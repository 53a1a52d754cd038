/*
 * Wraps a custom notification IM message and takes its summary from the content of the
 * MsgNotification in actionParam, with no sender prefix.
 */
package com.talrira.imsdk.entity.msg

import com.google.gson.annotations.Expose
import com.talrira.commonservice.entity.MsgNotification
import com.talrira.imsdk.entity.BaseMessageInfo
import com.talrira.imsdk.entity.ChatMessage
import com.tencent.imsdk.TIMMessage

/**
 *
 *         管理员加群以及与管理员聊天的首页消息体
 *         {
 *              "cus" : "",          // 指定系统消息类型
 *              "actionParam" : ""
 *         }
 */
class ChatCusMsg20011 constructor(message: TIMMessage, info: BaseMessageInfo? = null) : ChatMessage() {


    /**
     * cus and message are assigned before initSenderInfoFromJson.
     */
    init {
        this.cus = info
        this.message = message
        this.initSenderInfoFromJson()
    }

    @Expose(deserialize = false, serialize = false)
    override var summary: String? = null
        get() {
            if (field == null) {
                // Any other actionParam type yields null, which is not cached, so each later read
                // retries the cast.
                val msgNotification = cus?.actionParam as? MsgNotification
                field = msgNotification?.content
            }
            return field
        }

}
