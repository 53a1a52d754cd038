package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

/**
 * 学霸评分表单
 */
@PoKo
data class ScoreForm(
    /**
     * 课程简介
     */
    var descript: String? = null,
    /**
     * 节目id
     */
    var program_id: Long = 0,
    /**
     * 节目阶段id
     */
    var program_stage_id: Long = 0,
    /**
     * 评分类型
     */
    var rating_type: Int = 0,
    var score_id: Long = 0,
    var title: String? = null,
    var submited: Boolean = false,
    var score_index_list: List<ScoreFormIndex>? = null,
    /**
     * 原表单各项（JSON），提交时据此检查必填项
     */
    var listStr: String? = null,
    var program_info: CampInfo? = null,
    var stage_info: StageDetail? = null
)
