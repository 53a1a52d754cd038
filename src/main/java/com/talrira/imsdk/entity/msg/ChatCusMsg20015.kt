/*
 * Describes a system message saying someone checked in. The user is the UserInfo in actionParam,
 * and that user's nickname supplies the name used in the summary.
 */
package com.talrira.imsdk.entity.msg

import com.talrira.commonsdk.extend.orDefault
import com.google.gson.annotations.Expose
import com.talrira.commonservice.entity.UserInfo
import com.talrira.imsdk.entity.BaseMessageInfo
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage
import org.apache.commons.lang3.StringUtils

/**
 *
 *      某人已签到
 *     {
 *          "cus" : "",          // 指定系统消息类型
 *     }
 */
class ChatCusMsg20015 constructor(message: TIMMessage, info: BaseMessageInfo?) : SystemMessage(message, info) {

    val user:UserInfo?
        get() {
            // The result is null when actionParam is absent or is not a UserInfo.
            return cus?.actionParam as? UserInfo
        }

    override val name:String
        get() {
            // Because name is overridden, the summary prefix shows the checked-in user's nickname
            // rather than the inherited name.
            return user?.nickname.orDefault()
        }

    @Expose(deserialize = false, serialize = false)
    override var summary: String? = null
        get() {
            if (field == null) {
                val groupName = if (message?.conversation?.type == TIMConversationType.Group && StringUtils.isNotBlank(name)) "$name " else ""
                // For example, nickname "Ann" in a group gives "Ann 已签到", and outside groups the
                // summary is only "已签到".
                field = groupName + "已签到"
            }
            return field
        }
}
