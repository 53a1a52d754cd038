/*
 * Wraps one page of lessons, with a flag telling whether more lessons exist.
 */
package com.talrira.commonservice.entity

import androidx.annotation.Keep

@Keep
data class HomeV3Lessons(
    var list: MutableList<Lesson>? = null,
    var has_more: Boolean = false,
)
