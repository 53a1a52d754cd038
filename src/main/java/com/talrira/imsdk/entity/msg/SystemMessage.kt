/*
 * Base for system chat messages: it stores the TIMMessage and extra info in cus, then initialises
 * sender info. The summary comes from the content of cus's actionParam only when that is a
 * ChatGroupSystemInfo, and a non-null result is cached.
 */
package com.talrira.imsdk.entity.msg

import com.google.gson.annotations.Expose
import com.talrira.imsdk.entity.BaseMessageInfo
import com.talrira.imsdk.entity.ChatMessage
import com.tencent.imsdk.TIMMessage

open class SystemMessage(message: TIMMessage?, c: BaseMessageInfo?) : ChatMessage() {

    init {
        this.message = message
        cus = c
        initSenderInfo()
    }

    @Expose(serialize = false, deserialize = false)
    override var summary: String? = null
        get() {
            if (field == null) {
                val actionParam = cus?.actionParam
                field = (if (actionParam is ChatGroupSystemInfo) actionParam else null)?.content
            }
            return field
        }
}
