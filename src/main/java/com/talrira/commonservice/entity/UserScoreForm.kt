/*
 * Carries one user's rating submission as plain mutable fields with defaults, so only the passport
 * must be given; it has no logic.
 */
package com.talrira.commonservice.entity

class UserScoreForm(

    /**
     * 用户id
     */
    var passport: String,

    /**
     * 评价类型 商品（0），讲师（1），平台（2），课程（3，字段来自scooc）
     */
    var rating_type: Int = 0,
    /**
     * 试卷、评价id
     */
    var score_id: Long = 0,
    /**
     * 分数（分值）
     */
    var score_index_id: Long = 0,
    /**
     * 星级（1,2,3,4,5）
     */
    var pointer_type: Int = 0,
    /**
     * 评价内容
     */
    var content: String? = null
)
