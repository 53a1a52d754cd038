/*
 * Singleton manager that builds an ExposureStatisticRankWeekUtil with mTab set to 1. It shares
 * that util class with the managers that assign tabs 2 and 3.
 */
package com.talrira.log.statistic.util

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.exposure.manager.AbsExposureStatisticManager

/**
 * 排行热销好文 tab
 */
object ExposureStatisticRankWeekBestSellerManager : AbsExposureStatisticManager() {

    override fun initAbsExposureStatisticUtil(): AbsExposureStatisticUtil {
        val exposureStatisticRankWeekUtil = ExposureStatisticRankWeekUtil()
        exposureStatisticRankWeekUtil.mTab = 1
        return exposureStatisticRankWeekUtil
    }
}
