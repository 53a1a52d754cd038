/*
 * System message of custom kind 30000 whose summary stays null until set and whose payload is read
 * as a ChatPushInfo.
 */
package com.talrira.imsdk.entity.msg

import com.talrira.imsdk.entity.BaseMessageInfo
import com.tencent.imsdk.TIMMessage

class ChatCusMsg30000(message: TIMMessage, c:BaseMessageInfo?) : SystemMessage(message, c) {
    private var summaryStr: String? = null

    override var summary: String?
        get() {
        return summaryStr
    }

        set(summary) {
        this.summaryStr = summary
    }

    val pushInfo: ChatPushInfo?
        get() = cus?.actionParam as? ChatPushInfo
}
