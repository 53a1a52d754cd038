/*
 * One scoring form item; contentParam yields its value as text content or as the numeric rating.
 */
package com.talrira.commonservice.entity

import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class ScoreFormIndex(
    var score_index_id: Long = 0,
    var content: String? = null,
    var user_rating: Int = 0,
    var pointer_type: Int = 0,
    var sequences: Int = 1,
    var rating: Int = 5,
    var topic: String? = null,
    // 1 为必填
    var is_required: Int = 0
) {

    val contentParam: String
        get() {
            // Type 1 gives the text; any other type gives user_rating, e.g. 4 gives "4".
            return if (pointer_type == 1) {
                content.stringOrDefault()
            } else {
                user_rating.toString()
            }
        }

}
