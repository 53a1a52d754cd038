/*
 * Mutable holder for a reply's nickname, reply text and text, each null by default.
 */
package com.talrira.commonservice.entity

class ChatReplyInfo{
    var nickname:String? = null
    var reply_text: String? = null
    var text:String? = null
}
