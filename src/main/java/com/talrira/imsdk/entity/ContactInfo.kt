package com.talrira.imsdk.entity

import com.squareup.moshi.JsonClass

/**
 * 描述: 联系列表
 */

@JsonClass(generateAdapter = true)
data class ContactInfo(
    @JvmField
    var group_char: String = "",
    @JvmField
    var contacts: MutableList<Conversation>? = null
)
