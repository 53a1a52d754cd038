/*
 * Extra column settings. template_ration defaults to -1, unlike the other numeric fields, and
 * bottom_color nests a ColumnBackgroundColor.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class ColumnExtendField (
    var template_ration: Float = -1.0f,
    var bottom_color: ColumnBackgroundColor? = null,
    var ui_type: Int = 0,
    var cover: String? = null,
    var intro: String? = null,
    var lesson_count: Int = 0,
    var source_program_id: Long = 0L
)
