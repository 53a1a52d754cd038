/*
 * Singleton manager for the rank home tab. Its one override returns a new
 * ExposureStatisticRankHomeUtil for the base manager to use.
 */
package com.talrira.log.statistic.util

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.exposure.manager.AbsExposureStatisticManager

/**
 * 排行首页 tab
 */
object ExposureStatisticRankHomeManager : AbsExposureStatisticManager() {

    override fun initAbsExposureStatisticUtil(): AbsExposureStatisticUtil {
        return ExposureStatisticRankHomeUtil()
    }
}
