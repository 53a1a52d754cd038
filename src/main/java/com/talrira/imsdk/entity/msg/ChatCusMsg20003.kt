/*
 * Wraps a custom homework-submission IM message and lazily builds its summary from the sender
 * name, the conversation type and the subject in actionParam.
 */
package com.talrira.imsdk.entity.msg

import com.talrira.commonsdk.extend.orDefault
import com.google.gson.annotations.Expose
import com.talrira.imsdk.entity.BaseMessageInfo
import com.talrira.imsdk.entity.ChatActionParamCommon
import com.talrira.imsdk.entity.ChatMessage
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage
import org.apache.commons.lang3.StringUtils

/**
 *
 *     提交作业的消息  [通用结构]
 *     {
 *          "cus" : "",          // 指定系统消息类型
 *          "actionParam" : ""
 *     }
 */
class ChatCusMsg20003 constructor(message: TIMMessage, info: BaseMessageInfo? = null) : ChatMessage() {

    init {
        this.cus = info
        this.message = message
        this.initSenderInfoFromJson()
    }

    @Expose(deserialize = false, serialize = false)
    override var summary: String? = null
        get() {
            // The summary is built on first read, then cached while it is non-null.
            if (field == null) {
                val groupName = if (message?.conversation?.type == TIMConversationType.Group && StringUtils.isNotBlank(name)) "$name " else ""
                // A subject containing "分享" gives "分享了作业", and any other subject gives "提交了作业".
                // For example, sender "Ann" in a group reads "Ann 提交了作业".
                field = if (getCusMsgSubject().contains("分享")) groupName + "分享了作业" else groupName + "提交了作业"
            }
            return field
        }

    private fun getCusMsgSubject():String{
        // If actionParam is absent or not a ChatActionParamCommon, the subject is left to
        // orDefault.
        val common = cus?.actionParam as? ChatActionParamCommon
        return common?.subject.orDefault()
    }
}
