/*
 * Holds one contact-list row for Moshi, made of conversation fields plus the row's group, mention
 * flag and ordering values. The @Transient fields are kept out of JSON and take their default
 * values when parsed.
 */
package com.talrira.imsdk.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactItemBean(
    var contact: String = "",
    var contact_type: Int =0,
    var avatar: String? =null,
    var name: String? = null,
    var passport: String? = null,
    var is_notify: Boolean = false,
    var can_reply: Boolean = false,
    var group: ClassGroup? = null,
    var has_at_me: Boolean = false,
    var group_char: String = "",
    var position: Long = 0L,
    var group_id: Long = 0L,
    @Transient
    var at_start:Int = 0,
    @Transient
    var at_end : Int = 0,
    @Transient
    var contact_list: List<ContactInfo>? = null,
    @Transient
    var isLast: Boolean = false
) {
    /**
     * Copies six fields from a Conversation and leaves the group, mention, ordering and transient
     * fields unchanged.
     */
    fun setConversationInfo(info: Conversation){
        passport = info.passport
        contact = info.contact
        contact_type = info.contact_type
        avatar = info.avatar
        name = info.name
        can_reply = info.can_reply
    }
}
