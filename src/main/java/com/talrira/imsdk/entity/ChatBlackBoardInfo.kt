/*
 * Holds the blackboard text of an announcement message; content may be null.
 */
package com.talrira.imsdk.entity

/**
 * 群公告(@所有人)消息中携带的黑板内容
 */
class ChatBlackBoardInfo {
    var content: String? = null
}
