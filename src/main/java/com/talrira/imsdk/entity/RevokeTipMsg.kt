/*
 * A system message wrapping a TIMMessage, whose summary lazily becomes a revoke notice.
 */
package com.talrira.imsdk.entity

import com.google.gson.annotations.Expose
import com.talrira.imsdk.entity.msg.SystemMessage
import com.tencent.imsdk.TIMMessage

class RevokeTipMsg(message: TIMMessage?) : SystemMessage(message, null) {

    @Expose(serialize = false, deserialize = false)
    override var summary: String? = null
        get() {
            if (field == null) {
                // The text is built once, checked in order: self sender first, then one-to-one
                // chat, and otherwise the quoted sender name.
                field = if (isSelfSender) "你撤回了一条消息" else if (isC2CChat) "对方撤回了一条消息" else "\"$name\"撤回了一条消息"
            }
            return field
        }
}
