/*
 * Holds the text of a group system message; content may be null.
 */
package com.talrira.imsdk.entity.msg

/**
 * 群系统消息内容
 */
class ChatGroupSystemInfo {
    var content: String? = null
}
