/*
 * Callback contract for incoming messages, passing the raw SDK messages alongside their wrapped
 * ChatMessage forms.
 */
package com.talrira.imsdk

import com.talrira.imsdk.entity.ChatMessage
import com.tencent.imsdk.TIMMessage

/**
 * 新消息接收回调
 */
interface IMNewMsgListener {
    fun onNewMessages(msgs: List<TIMMessage?>, chatMessages: List<ChatMessage?>)
}
