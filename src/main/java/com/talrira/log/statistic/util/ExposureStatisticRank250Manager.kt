/*
 * Singleton manager for the first-level rank tab. It creates an ExposureStatisticRank250Util with
 * mTab preset to 1 and lets callers change that tab afterwards through setRank250Tab.
 */
package com.talrira.log.statistic.util

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.exposure.manager.AbsExposureStatisticManager

/**
 * 排行一级分类 tab
 */
object ExposureStatisticRank250Manager : AbsExposureStatisticManager() {

    override fun initAbsExposureStatisticUtil(): AbsExposureStatisticUtil {
        val exposureStatisticRank250Util = ExposureStatisticRank250Util()
        // Every newly created util starts on tab 1 until setRank250Tab assigns a different value.
        exposureStatisticRank250Util.mTab = 1
        return exposureStatisticRank250Util
    }

    /**
     * The tab is written only if the held util is an ExposureStatisticRank250Util. For any other
     * type, the as? cast gives null and the value is dropped.
     */
    fun setRank250Tab(tab: Int) {
        (exposureStatisticUtil as? ExposureStatisticRank250Util)?.mTab = tab
    }
}
