/*
 * Wraps a single integer count, defaulting to zero, on top of BaseCommonDataModel.
 */
package com.talrira.commonservice.entity

import com.talrira.commonsdk.base.entity.BaseCommonDataModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnProcessQuestionInfo(
        var data: Int = 0
) : BaseCommonDataModel()
