/*
 * Groups study items into now, future and past lists, each null until set.
 */
package com.talrira.mxbaking.mvp.model.entity

import com.talrira.commonservice.entity.StudyItemInfo

data class LearnLivesData(
    var now: List<StudyItemInfo>? = null,
    var future: List<StudyItemInfo>? = null,
    var past: List<StudyItemInfo>? = null
)
