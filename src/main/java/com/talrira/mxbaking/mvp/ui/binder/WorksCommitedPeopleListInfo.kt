package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.UserInfo

/**
 * 作品区域-已打卡头像列表样式
 */
data class WorksCommitedPeopleListInfo(val peoples:List<UserInfo>)
