package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.PostInfo

/**
 * 问题详情 - 问题内容 item
 */
data class AnswerDetailQuestionItemInfo(val info: PostInfo)
