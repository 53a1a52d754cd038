package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.PostInfo

// 作业打卡item信息
data class HomeworkItemInfo(
    var info: PostInfo,
    val dayTime:Long,
    var isLastItemInGroup: Boolean = false)
