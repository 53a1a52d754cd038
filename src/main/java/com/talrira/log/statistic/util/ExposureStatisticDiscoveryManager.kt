/*
 * Singleton manager for the discovery tab. Its one override returns a new
 * ExposureStatisticDiscoveryUtil as the strategy object for the base manager.
 */
package com.talrira.log.statistic.util

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.exposure.manager.AbsExposureStatisticManager

/**
 * 发现 tab
 */
object ExposureStatisticDiscoveryManager : AbsExposureStatisticManager() {

    override fun initAbsExposureStatisticUtil(): AbsExposureStatisticUtil {
        return ExposureStatisticDiscoveryUtil()
    }

}
