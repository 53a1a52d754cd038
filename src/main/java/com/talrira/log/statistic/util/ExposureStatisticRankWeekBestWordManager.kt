/*
 * Singleton manager that builds an ExposureStatisticRankWeekUtil with mTab set to 2. Apart from
 * this tab value, its factory matches the managers that assign tabs 1 and 3.
 */
package com.talrira.log.statistic.util

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.exposure.manager.AbsExposureStatisticManager

/**
 * 排行热销好文 tab
 */
object ExposureStatisticRankWeekBestWordManager : AbsExposureStatisticManager() {

    override fun initAbsExposureStatisticUtil(): AbsExposureStatisticUtil {
        val exposureStatisticRankWeekUtil = ExposureStatisticRankWeekUtil()
        exposureStatisticRankWeekUtil.mTab = 2
        return exposureStatisticRankWeekUtil
    }
}
