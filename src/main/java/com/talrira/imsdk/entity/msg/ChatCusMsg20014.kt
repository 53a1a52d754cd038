/*
 * Describes a group check-in system message. signStatus reads the status from a GroupParamStatus
 * in actionParam, and summary turns it into start or end text.
 */
package com.talrira.imsdk.entity.msg

import com.talrira.commonsdk.extend.orDefault
import com.google.gson.annotations.Expose
import com.talrira.imsdk.entity.BaseMessageInfo
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage
import org.apache.commons.lang3.StringUtils

/**
 *
 *      群签到
 *     {
 *          "cus" : "",          // 指定系统消息类型
 *     }
 */
class ChatCusMsg20014 constructor(message: TIMMessage, info: BaseMessageInfo?) : SystemMessage(message, info) {

    val signStatus:Int
        get() {
            // The status is read fresh from actionParam each time.
            val groupstatus = cus?.actionParam as? GroupParamStatus
            return groupstatus?.status.orDefault()
        }

    @Expose(deserialize = false, serialize = false)
    override var summary: String? = null
        get() {
            if (field == null) {
                val groupName = if (message?.conversation?.type == TIMConversationType.Group && StringUtils.isNotBlank(name)) "$name " else ""
                // Status 1 gives "开启了签到" with the group sender prefix. Any other status gives
                // "本次签到已结束" with no prefix, even in a group.
                field = if(signStatus==1) groupName+"开启了签到" else "本次签到已结束"
            }
            return field
        }
}
