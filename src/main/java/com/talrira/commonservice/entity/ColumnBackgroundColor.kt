/*
 * Start and end color strings, held as ColumnExtendField.bottom_color.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class ColumnBackgroundColor(
    var start: String? = null,
    var end: String? = null
)
