/*
 * Holds the identifier and kind of an IM conversation and lazily resolves the matching
 * TIMConversation and its latest ChatMessage from the SDK. Both derived values are excluded from
 * fastjson, so only contact and type are serialized.
 */
package com.talrira.imsdk.entity

import com.alibaba.fastjson.annotation.JSONField
import com.talrira.commonservice.entity.annotation.PoKo
import com.talrira.imsdk.utils.lastChatMsg
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.talrira.imsdk.entity.constant.IMConstants

/**
 * @Description    im 会话参数
 */
@PoKo
data class ContactParam(
    var contact: String? = null, // 会话标识 : c2c会话为 userId, 群会话为 groupId
    var type: Int = 0 // 3: group(群聊), 其它为 c2c(单聊)
) {
    /**
     * Filled on first read from the resolved conversation's lastChatMsg and then kept. While it
     * stays null, every read retries, but once set, this getter never refreshes it.
     */
    @field:JSONField(deserialize = false, serialize = false)
    var lastMsg: ChatMessage? = null
        get() {
            if (field == null) {
                field = imConversation?.lastChatMsg
            }
            return field
        }

    @field:JSONField(deserialize = false, serialize = false)
    var imConversation: TIMConversation? = null
        get() {
            // Without a contact no lookup is possible, so whatever was stored is returned as is.
            if (contact.isNullOrBlank()) return field
            // A missing, Invalid or peerless cached conversation is fetched again. A type equal to
            // IMConstants.Contact.GROUP selects a group conversation, and any other type selects a
            // C2C one.
            if (field == null || field?.type == TIMConversationType.Invalid || field?.peer.isNullOrBlank()) {
                field = if (type == IMConstants.Contact.GROUP) {
                    TIMManager.getInstance().getConversation(TIMConversationType.Group, contact)
                } else {
                    TIMManager.getInstance().getConversation(TIMConversationType.C2C, contact)
                }
            }
            return field
        }
}
