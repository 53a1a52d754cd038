/*
 * Holds a message's action link, click parameter and userAction flag.
 */
package com.talrira.imsdk.entity

class BaseMessageInfo {
    /**
     * 消息操作链接
     */
    var actionUrl: String? = null
    /**
     * 消息点击操作参数
     */
    var actionParam: Any? = null
    var userAction: Int = 0
}
