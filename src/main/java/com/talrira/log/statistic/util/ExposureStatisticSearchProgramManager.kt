package com.talrira.log.statistic.util

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.exposure.manager.AbsExposureStatisticManager

/**
 * 搜索结果曝光
 */
object ExposureStatisticSearchProgramManager : AbsExposureStatisticManager() {

    override fun initAbsExposureStatisticUtil(): AbsExposureStatisticUtil {
        return ExposureStatisticSearchResultUtil().apply {
            // Tab 2 marks the program search results. The other search managers use 1, 3, 4 and 5.
            mTab = 2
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
