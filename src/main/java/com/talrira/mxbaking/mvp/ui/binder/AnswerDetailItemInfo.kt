package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.PostInfo

/**
 * 问题详情 - 回答 item
 */
data class AnswerDetailItemInfo(val info: PostInfo)
