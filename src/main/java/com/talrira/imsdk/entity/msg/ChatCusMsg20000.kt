/*
 * Wraps a custom homework-assignment IM message and lazily builds its one-line summary from the
 * sender name, the conversation type and the subject in actionParam. Its open getters give a label
 * string and a flag icon that subclasses may replace.
 */
package com.talrira.imsdk.entity.msg

import com.talrira.commonsdk.extend.orDefault
import com.google.gson.annotations.Expose
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.BaseMessageInfo
import com.talrira.imsdk.entity.ChatActionParamCommon
import com.talrira.imsdk.entity.ChatMessage
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage
import org.apache.commons.lang3.StringUtils

/**
 *
 *         表示自定义消息的通用结构体
 *         {
 *              "cus" : "",          // 指定系统消息类型
 *              "actionParam" : ""
 *         }
 */
open class ChatCusMsg20000 constructor(message: TIMMessage, info: BaseMessageInfo? = null) : ChatMessage() {

    /**
     * cus and message are assigned before initSenderInfoFromJson runs.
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
                // The name plus a space is prefixed only in group chats with a nonblank name. For
                // example, "Ann" gives "Ann 布置了作业", and a one-to-one chat gives just "布置了作业".
                val groupName = if (message?.conversation?.type == TIMConversationType.Group && StringUtils.isNotBlank(name)) "$name " else ""
                field = if (getCusMsgSubject().contains("分享")) groupName + "分享了作业" else groupName + "布置了作业"
            }
            return field
        }

    private fun getCusMsgSubject():String{
        // If actionParam is missing or is not a ChatActionParamCommon, the subject falls back
        // through orDefault.
        val common = cus?.actionParam as? ChatActionParamCommon
        return common?.subject.orDefault()
    }

    open fun getTypeTextRes(): Int{
        return R.string.chat_teacher_hw
    }

    open fun getTypeFlagRes(): Int{
        return R.mipmap.chat_teacher_hw_flag
    }

}
