/*
 * Callback contract for the current user's successfully sent messages, receiving the sent
 * ChatMessage.
 */
package com.talrira.imsdk

import com.talrira.imsdk.entity.ChatMessage

/**
 * 发送消息监听器
 *
 */

interface IMSelfMsgSendListener {
    fun onSelfMsgSendSucc(msg: ChatMessage)
}
