package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.PostInfo

/**
 * 已回答问题展示
 */
data class QuestionAnsweredItemInfo(
        var postInfo: PostInfo,
)
