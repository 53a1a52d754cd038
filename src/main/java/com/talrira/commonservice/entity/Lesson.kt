/*
 * Carries one lesson record: its ids, free and vip flags, status, type, update time and an
 * optional linked product.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo
import com.squareup.moshi.JsonClass

/**
 * Moshi generates a JSON adapter for this class at compile time.
 */
@PoKo
@JsonClass(generateAdapter = true)
data class Lesson(
    var id: Long = 0L,
    var is_free: Boolean = false,
    var is_vip: Boolean = false,
    var obj_id: Long = 0L,
    var product: BaseProduct? = null,
    var status: Int = 0,
    var type: Int = 0,
    var update_time: Long = 0L,
)
