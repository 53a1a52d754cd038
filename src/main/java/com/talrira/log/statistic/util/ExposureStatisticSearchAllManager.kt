package com.talrira.log.statistic.util

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.exposure.manager.AbsExposureStatisticManager

/**
 * 搜索结果曝光
 */
object ExposureStatisticSearchAllManager : AbsExposureStatisticManager() {

    override fun initAbsExposureStatisticUtil(): AbsExposureStatisticUtil {
        return ExposureStatisticSearchResultUtil().apply {
            // Each search manager gives its util its own tab: all 1, program 2, user 3, post 4,
            // study 5.
            mTab = 1
        }
    }

    /**
     * The cast relies on exposureStatisticUtil being the util built above, which is always
     * an ExposureStatisticSearchResultUtil.
     */
    fun setKeyWord(keyWord: String?){
        ((exposureStatisticUtil) as ExposureStatisticSearchResultUtil).mKeyWord = keyWord
    }

}
