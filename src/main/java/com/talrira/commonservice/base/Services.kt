package com.talrira.commonservice.base

import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.commonsdk.base.entity.constant.Domain
import com.talrira.commonservice.ICommonService
import com.talrira.commonservice.h5.IH5Service

/**
 * The common service and the H5 address service, looked up through ARouter on each read.
 */
val commonService: ICommonService
    get() = ARouter.getInstance().navigation(ICommonService::class.java)

/**
 * This is a getter, not a stored value, so every read goes through ARouter again. apkUpdateUrl is
 * likewise rebuilt from Domain.common on every read.
 */
val h5URL: IH5Service
    get() = ARouter.getInstance().navigation(IH5Service::class.java)

/**
 * The address XUpdate asks for the latest version (the CAMP group's update info, as VersionApi).
 */
val apkUpdateUrl: String
    get() = Domain.common + "/v1/system/update_info"
