/*
 * Singleton exposure manager whose factory override hands the base manager a new
 * ExposureStatisticActionContentUtil to work with.
 */
package com.talrira.log.statistic.util

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.exposure.manager.AbsExposureStatisticManager

/**
 * Description: 曝光统计管理类
 */
object ExposureStatisticActionContentManager : AbsExposureStatisticManager() {

    override fun initAbsExposureStatisticUtil(): AbsExposureStatisticUtil {
        return ExposureStatisticActionContentUtil()
    }

}
