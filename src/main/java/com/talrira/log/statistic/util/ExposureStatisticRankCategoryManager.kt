/*
 * Singleton manager for the rank-by-category tab. It creates an ExposureStatisticRankCategoryUtil
 * and lets callers set its tab and category id together.
 */
package com.talrira.log.statistic.util

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.exposure.manager.AbsExposureStatisticManager

/**
 * 排行按分类目录 tab
 */
object ExposureStatisticRankCategoryManager : AbsExposureStatisticManager() {

    override fun initAbsExposureStatisticUtil(): AbsExposureStatisticUtil {
        return ExposureStatisticRankCategoryUtil()
    }

    /**
     * Both fields are written in one apply block, and only when the held util is an
     * ExposureStatisticRankCategoryUtil. Any other type leaves both fields unchanged.
     */
    fun setRank250TabAndCategoryId(tab: Int, categoryId: Long) {
        (exposureStatisticUtil as? ExposureStatisticRankCategoryUtil)?.apply{
            this.mTab = tab
            this.mCategoryId = categoryId
        }
    }
}
