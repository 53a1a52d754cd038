/*
 * Singleton manager for the category filter screen. Its one override hands the base manager a new
 * ExposureStatisticCategoryFilterUtil as its AbsExposureStatisticUtil.
 */
package com.talrira.log.statistic.util

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.exposure.manager.AbsExposureStatisticManager

object ExposureStatisticCategoryFilterManager : AbsExposureStatisticManager() {

    override fun initAbsExposureStatisticUtil(): AbsExposureStatisticUtil {
        return ExposureStatisticCategoryFilterUtil()
    }
}
