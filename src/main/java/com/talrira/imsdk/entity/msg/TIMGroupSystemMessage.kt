/*
 * Wraps a TIMMessage together with its group system element and exposes the element's subtype. Its
 * init stores only the message, and its summary stays null unless something assigns it.
 */
package com.talrira.imsdk.entity.msg

import com.google.gson.annotations.Expose
import com.talrira.imsdk.entity.ChatMessage
import com.tencent.imsdk.TIMGroupSystemElem
import com.tencent.imsdk.TIMGroupSystemElemType
import com.tencent.imsdk.TIMMessage

class TIMGroupSystemMessage(message: TIMMessage,
                            val elem: TIMGroupSystemElem) : ChatMessage() {

    init {
        this.message = message
    }

    val subtype: TIMGroupSystemElemType
        get() = elem.subtype

    @Expose(serialize = false, deserialize = false)
    override var summary: String? = null
}
