/*
 * Represents a message whose action has no dedicated type, keeping the raw action code and
 * parameter string. Debug builds show these raw values as the content, and other builds show a
 * fixed unknown-content string. The summary defaults to a fixed string on first read unless one
 * has been set.
 */
package com.talrira.imsdk.entity.msg

import com.google.gson.annotations.Expose
import com.talrira.commonsdk.base.AppContextProvider
import com.talrira.commonsdk.utils.ResFormatUtil
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.ChatMessage
import com.tencent.imsdk.TIMMessage

/**
 * 自定义消息msg
 */
class UnknownChatMessage(message: TIMMessage, var action: Int, var param: String?) : ChatMessage() {

    @Expose(serialize = false, deserialize = false)
    private var mSummary: String? = null

    init {
        this.message = message
        initSenderInfoFromJson()
    }


    fun getContent(): String {
        return if (AppContextProvider.isDebug()) {
            "action:==" + action + "\nactionParam:===" + param
        } else {
            ResFormatUtil.getString(R.string.chat_unknown_content)
        }
    }

    override var summary: String?
        get() {
        if (mSummary == null) {
            mSummary = ResFormatUtil.getString(R.string.chat_unknown_summary)
        }
        return mSummary
    }

        set(summary) {
        mSummary = summary
    }

}
