package com.talrira.imsdk.entity

/**
 * 分享类型参数
 */
class ChatActionParamShare(
    var subject: String? = null,
    var desc: String? = null,
    var cover: String? = null,
    var duration: Float? = null) {
}
