/*
 * Exposure util for action content, created by ExposureStatisticActionContentManager; its two card
 * overrides only look up mCardDataList within bounds, and its report override is empty.
 */
package com.talrira.log.statistic.util

import androidx.recyclerview.widget.RecyclerView

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.model.ColumnStatisticItemModel

/**
 * Description: 曝光统计工具类
 */
class ExposureStatisticActionContentUtil : AbsExposureStatisticUtil() {

    private val TAG = "ExposureStatisticActionContentUtil"

    /**
     * Returns false for every position, whether it is in range, out of range or the list is null.
     */
    override fun isColumnCardNeedCheckVerticalVisibility(cardPosition: Int): Boolean {
        // A null list counts as size 0 here, so the lookup is skipped; for example, with size 3,
        // position 3 is skipped and position 2 is read.
        if(cardPosition >= 0 && this.mCardDataList?.size?:0 > cardPosition){
            mCardDataList?.get(cardPosition)
        }
        return false
    }

    override fun switchVisibilityColumnCard(recyclerView: RecyclerView, cardPosition: Int) {
        if(cardPosition >= 0 && this.mCardDataList?.size?:0 > cardPosition){
            mCardDataList?.get(cardPosition)
        }
    }

    override fun reportExposureStatistic(cid: Long, columnIndex: Int, colulmnName: String?, mColumnContainerList: MutableList<ColumnStatisticItemModel>?) {
    }
}
