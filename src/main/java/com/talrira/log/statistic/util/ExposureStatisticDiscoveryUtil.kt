/*
 * Supplies the discovery-tab exposure hooks for AbsExposureStatisticUtil, reading cards from the
 * inherited mCardDataList. The vertical-visibility query returns false on every path. Both card
 * hooks guard each lookup with the same range check on the position.
 */
package com.talrira.log.statistic.util

import androidx.recyclerview.widget.RecyclerView

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.model.ColumnStatisticItemModel

/**
 * 发现 tab
 */
class ExposureStatisticDiscoveryUtil : AbsExposureStatisticUtil() {

    private val TAG = "ExposureStatisticDiscoveryUtil"

    /**
     * 这类用常规的判断，需要返回false，表示由外部判断
     */
    override fun isColumnCardNeedCheckVerticalVisibility(cardPosition: Int): Boolean {
        // The position must lie in [0, size) and a null list counts as size 0. With 5 cards,
        // position 5 is rejected and position 4 is read.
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

    override fun reportExposureStatistic(cid: Long, columnIndex: Int, columnName: String?, mColumnStatisticItemModelList: MutableList<ColumnStatisticItemModel>?) {

    }
}
