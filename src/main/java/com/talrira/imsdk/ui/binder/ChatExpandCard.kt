package com.talrira.imsdk.ui.binder

import com.talrira.imsdk.entity.ChatMessage

/**
 * 支持 展开按钮
 */
class ChatExpandCard constructor(val list: MutableList<ChatMessage>) {
}
