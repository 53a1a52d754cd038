/*
 * Holds one suggestion as text and type strings, both nullable.
 */
package com.talrira.commonservice.entity

import androidx.annotation.Keep

@Keep
data class SearchSuggest(
    var text: String? = null,
    var type: String? = null
)
