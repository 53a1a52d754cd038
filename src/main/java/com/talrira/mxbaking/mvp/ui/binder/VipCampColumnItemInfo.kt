package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.CampInfo

/**
 * vip 专栏内vip课程模块
 */
class VipCampColumnItemInfo (var campList : List<CampInfo>)
