/*
 * Wraps a nullable list of SearchSuggest entries, with no count or paging fields.
 */
package com.talrira.commonservice.entity

import androidx.annotation.Keep

@Keep
data class SearchSuggestList(
    var list: List<SearchSuggest>? = null
)
