/*
 * Singleton manager for the program detail page. It creates an ExposureStatisticProgramDetailUtil
 * and forwards the program id into whichever util it currently holds.
 */
package com.talrira.log.statistic.util

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.exposure.manager.AbsExposureStatisticManager

/**
 * program详情页的曝光统计
 */
object ExposureStatisticProgramDetailManager : AbsExposureStatisticManager() {


    override fun initAbsExposureStatisticUtil(): AbsExposureStatisticUtil {
        return ExposureStatisticProgramDetailUtil()
    }

    /**
     * The id is stored only when exposureStatisticUtil is an ExposureStatisticProgramDetailUtil.
     * Otherwise the as? cast yields null and the call does nothing.
     */
    fun setProgramId(id: Long) {
        (exposureStatisticUtil as? ExposureStatisticProgramDetailUtil)?.programId = id
    }

}
