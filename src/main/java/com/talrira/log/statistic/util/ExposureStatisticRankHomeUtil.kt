/*
 * Exposure hooks for the rank home tab, with cards read from the inherited mCardDataList.
 * isColumnCardNeedCheckVerticalVisibility returns false on every path. Both card hooks apply the
 * same bounds check before calling get.
 */
package com.talrira.log.statistic.util

import androidx.recyclerview.widget.RecyclerView

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.model.ColumnStatisticItemModel

/**
 * 排行首页 tab
 */
class ExposureStatisticRankHomeUtil : AbsExposureStatisticUtil() {

    private val TAG = "ExposureStatisticRankHomeUtil"

    /**
     * 这类用常规的判断，需要返回false，表示由外部判断
     */
    override fun isColumnCardNeedCheckVerticalVisibility(cardPosition: Int): Boolean {
        // A null list gives size 0, so every position fails. Otherwise only positions 0 through
        // size minus one reach the lookup.
        if (cardPosition >= 0 && (mCardDataList?.size ?: 0) > cardPosition) {
            val cardModel = mCardDataList?.get(cardPosition)
        }
        return false
    }

    public override fun switchVisibilityColumnCard(recyclerView: RecyclerView, cardPosition: Int) {
        if (cardPosition >= 0 && (mCardDataList?.size ?: 0) > cardPosition) {
            val cardModel = mCardDataList?.get(cardPosition)
        }
    }

    override fun reportExposureStatistic(cid: Long, columnIndex: Int, colulmnName: String?, mColumnContainerList: MutableList<ColumnStatisticItemModel>?) {

    }
}
