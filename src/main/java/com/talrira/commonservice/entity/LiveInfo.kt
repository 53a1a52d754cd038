/*
 * Holds one live session's unlock, credit and progress state and its resources. It also records
 * its place within its program and stage, and derives a capped progress percentage.
 */
package com.talrira.commonservice.entity

data class LiveInfo (var credit_status : Int = 0,
                     var learn_ratio : Int = 0,
                     var unlock_status : Int = 0,
                     var live_cover : String? = null,
                     var live_id : Long = 0,
                     var live_idx : Long = 0,
                     var live_idx_of_all : Long = 0,
                     var live_resource : List<LiveResource>? = emptyList(),
                     var live_subject : String? = null,
                     var program_id : Long = 0,
                     var start_study_time : Long = 0,
                     var unlock_time : Long = 0,
                     var program_subject : String? = null,
                     var stage_id : Long = 0,
                     var stage_idx : Long = 0) {
    /**
     * Gives 100 when credit_status is 1, otherwise learn_ratio capped at 100. For example,
     * learn_ratio 130 gives 100 and 40 gives 40. Negative values pass through unchanged.
     */
    val ratio: Int get() {
        return Math.min(if (credit_status == 1) 100 else learn_ratio, 100)
    }
}
