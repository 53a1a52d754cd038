package com.talrira.imsdk.entity.msg

import com.talrira.imsdk.entity.BaseMessageInfo
import com.tencent.imsdk.TIMMessage

/**
 *
 *         管理员加群以及与管理员聊天的首页消息体
 *         {
 *              "cus" : "",          // 指定系统消息类型
 *              "actionParam" : ""
 *         }
 */
class ChatCusMsg20010 constructor(message: TIMMessage, info: BaseMessageInfo? = null) : ChatCusMsg20008(message, info) {

}
