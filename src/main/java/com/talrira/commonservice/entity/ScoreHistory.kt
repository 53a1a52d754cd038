package com.talrira.commonservice.entity

/**
 * 学霸评分历史
 */
data class ScoreHistory(
    /**
     * 学员填写id
     */
    var id: Long = 0,
    var time: Long = 0,
    var contact: String? = null,
    var isScored: Boolean = false
)
