package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.PostInfo

/**
 * 问题详情 - 问题时间
 */
data class AnswerDetailQuestionTimeCard(val info: PostInfo)
