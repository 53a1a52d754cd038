/*
 * Holds a search response's lesson count and lists; getList() picks result when non-empty,
 * otherwise rec.
 */
package com.talrira.commonservice.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResultInfo(
    var total: Int = 0,// 总课程数
    var result: ArrayList<Lesson>? = null,
    var rec: ArrayList<Lesson>? = null
){

    fun getList(): ArrayList<Lesson>? {
        // An empty result list counts the same as a null one.
        if (result != null && result!!.isNotEmpty()) {
            return result
        }
        return rec
    }
}
