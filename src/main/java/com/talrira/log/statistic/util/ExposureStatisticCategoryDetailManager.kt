/*
 * Singleton exposure manager for the category detail page; its factory returns a new
 * ExposureStatisticCategoryDetailUtil for the base manager to use.
 */
package com.talrira.log.statistic.util

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.exposure.manager.AbsExposureStatisticManager

/**
 * Description: 分类详情页曝光统计管理类
 */
object ExposureStatisticCategoryDetailManager : AbsExposureStatisticManager() {
    override fun initAbsExposureStatisticUtil(): AbsExposureStatisticUtil {
        return ExposureStatisticCategoryDetailUtil()
    }
}
