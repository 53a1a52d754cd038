/*
 * Singleton manager that supplies the base manager with a new ExposureStatisticSubscribeUtil,
 * setting no tab or keyword.
 */
package com.talrira.log.statistic.util

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.exposure.manager.AbsExposureStatisticManager

object ExposureStatisticSubscribeManager : AbsExposureStatisticManager() {
    override fun initAbsExposureStatisticUtil(): AbsExposureStatisticUtil {
        return ExposureStatisticSubscribeUtil()
    }
}
