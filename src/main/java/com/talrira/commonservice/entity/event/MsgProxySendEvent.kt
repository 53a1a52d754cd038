package com.talrira.commonservice.entity.event

/**
 * describe: 代发文字消息事件，群聊页收到后以 @所有人 发出 content
 */
class MsgProxySendEvent(val content: String?)
