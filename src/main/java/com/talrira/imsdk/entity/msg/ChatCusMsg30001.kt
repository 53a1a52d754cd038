/*
 * System message of custom kind 30001, built with no custom info, whose summary stays null until a
 * caller sets it.
 */
package com.talrira.imsdk.entity.msg

import com.tencent.imsdk.TIMMessage

class ChatCusMsg30001(message: TIMMessage) : SystemMessage(message, null) {
    private var summaryStr: String? = null

    override var summary: String?
        get() {
        return summaryStr
    }

        set(summary) {
        this.summaryStr = summary
    }
}
