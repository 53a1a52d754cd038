/*
 * Singleton manager that builds an ExposureStatisticRankWeekUtil with mTab set to 3. It is one of
 * three managers that share this util class and differ only in the tab value they assign.
 */
package com.talrira.log.statistic.util

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.exposure.manager.AbsExposureStatisticManager

/**
 * 排行热门免费 tab
 */
object ExposureStatisticRankWeekBestFreeManager : AbsExposureStatisticManager() {

    override fun initAbsExposureStatisticUtil(): AbsExposureStatisticUtil {
        val exposureStatisticRankWeekUtil = ExposureStatisticRankWeekUtil()
        exposureStatisticRankWeekUtil.mTab = 3
        return exposureStatisticRankWeekUtil
    }
}
