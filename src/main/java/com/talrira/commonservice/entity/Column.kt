/*
 * Column record whose items hold untyped elements. The JsonAdapter annotation has Gson build it
 * through ColumnJsonDeserialize.
 */
package com.talrira.commonservice.entity

import com.google.gson.annotations.JsonAdapter
import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
@JsonAdapter(ColumnJsonDeserialize::class)
data class Column (
    var id: Long = 0L,
    var template_type: Int = 0,
    var name: String? = null,
    var action_url: String? = null,
    var items: List<Any>? = null,
    var extend: ColumnExtendField? = null
)
