/*
 * Conversation model read from JSON through a generated Moshi adapter. Its derived properties read
 * the group's flags and map contact_type to the SDK conversation type. The SDK conversation and
 * the last message are looked up on first access and cached. Both are marked transient and
 * excluded from fastjson. Reading reverseNotify or reverseTmpShutup flips a flag as a side effect.
 */
package com.talrira.imsdk.entity

import com.alibaba.fastjson.annotation.JSONField
import com.squareup.moshi.JsonClass
import com.talrira.imsdk.utils.lastChatMsg
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.talrira.imsdk.entity.constant.IMConstants

/**
 * 会话 (fields as ConversationJsonAdapter reads them): contact is the user id for c2c, the im group id
 * for groups (contact_type 3).
 */
@JsonClass(generateAdapter = true)
data class Conversation(
    var contact: String = "",
    var contact_type: Int = 0,
    var avatar: String? = null,
    var name: String? = null,
    var passport: String? = null,
    var is_notify: Boolean = false,
    var can_reply: Boolean = false,
    var group: ClassGroup? = null,
    var has_at_me: Boolean = false,
    var at_start: Int = 0, // @输入的起止位置
    var at_end: Int = 0,
    var contact_list: MutableList<ContactInfo>? = null // 群成员(@列表)
) {
    val isGroup: Boolean
        get() = contact_type == IMConstants.Contact.GROUP

    fun isC2C() = !isGroup

    val type: TIMConversationType
        get() = if (isGroup) TIMConversationType.Group else TIMConversationType.C2C

    /**
     * Gives 0 when there is no group or no group info.
     */
    val groupId: Long
        get() = group?.info?.id ?: 0L

    val groupRole: Int
        get() = group?.role ?: 0

    val isShutupOpen: Boolean
        get() = group?.info?.group_shutup == 1

    val isTmpShutupOpen: Boolean
        get() = group?.info?.tmp_shutup == 1

    /**
     * True only for a non-null craft text with a non-blank character; null, empty or
     * whitespace-only text gives false.
     */
    val hasValidShutupCraft: Boolean
        get() = !group?.info?.group_block_craft.isNullOrBlank()

    /** 免打扰是否开启 */
    val isOpenNotNotify: Boolean
        get() = !is_notify

    /**
     * Each read toggles is_notify, so two reads leave it unchanged.
     */
    val reverseNotify: Unit
        get() {
            is_notify = !is_notify
        }

    /**
     * Each read toggles tmp_shutup through 1 - x, so 0 becomes 1 and 1 becomes 0. It does nothing
     * without group info.
     */
    val reverseTmpShutup: Unit
        get() {
            group?.info?.apply { tmp_shutup = 1 - tmp_shutup }
        }

    @Transient
    @field:JSONField(deserialize = false, serialize = false)
    var imConversation: TIMConversation? = null
        get() {
            // Looked up only once contact is non-blank. While it is blank the field stays null,
            // and each later read tries the lookup again.
            if (field == null && contact.isNotBlank()) {
                field = TIMManager.getInstance().getConversation(type, contact)
            }
            return field
        }

    /** 最后一条消息, null 时从 IM 会话重新读取 */
    @Transient
    @field:JSONField(deserialize = false, serialize = false)
    var lastMsg: ChatMessage? = null
        get() {
            // While the field is null, each read asks the SDK conversation for its last message
            // again. The result is null when there is no SDK conversation.
            if (field == null) {
                field = imConversation?.lastChatMsg
            }
            return field
        }
}
