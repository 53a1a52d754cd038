/*
 * Describes a system message that turns group-wide mute on or off. The summary reads the flag from
 * a GroupTmpShutup in actionParam and prefixes the sender name in group chats.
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
 *      全体禁言开启或关闭
 *     {
 *          "cus" : "",          // 指定系统消息类型
 *     }
 */
class ChatCusMsg20013 constructor(message: TIMMessage, info: BaseMessageInfo?) : SystemMessage(message, info) {

    @Expose(deserialize = false, serialize = false)
    override var summary: String? = null
        get() {
            if (field == null) {
                val groupName = if (message?.conversation?.type == TIMConversationType.Group && StringUtils.isNotBlank(name)) "$name " else ""
                // Only a flag of 1 gives "开启了全体禁言", and any other value gives "关闭了全体禁言".
                field = groupName + if(groupTmpShutup==1) "开启了全体禁言" else "关闭了全体禁言"
            }
            return field
        }

    /**
     * 1代表全体禁言
     */
    val groupTmpShutup:Int
        get() {
            // The flag is recomputed on each read. A missing actionParam, or one of a different
            // type, falls back through orDefault.
            val shutup = cus?.actionParam as? GroupTmpShutup
            return shutup?.tmp_shutup.orDefault()
        }

}
