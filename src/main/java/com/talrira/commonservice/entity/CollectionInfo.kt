/*
 * Gson parsing of this class goes through CollectionJsonDeserialize via @JsonAdapter. obj_content
 * is Any?, so its runtime type is whatever that deserializer stores there.
 */
package com.talrira.commonservice.entity

import com.google.gson.annotations.JsonAdapter
import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
@JsonAdapter(value = CollectionJsonDeserialize::class)
data class CollectionInfo (
    var id: Long = 0,
    var passport: Long = 0,
    var type: Int = 0,
    var obj_id: Long = 0,
    var obj_content: Any? = null,
    var create_time: Long = 0,
    var status: Int = 0
)
