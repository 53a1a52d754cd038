/*
 * Supplies the category-filter exposure hooks for AbsExposureStatisticUtil, with cards read from
 * the inherited mCardDataList. isColumnCardNeedCheckVerticalVisibility returns false on every
 * path. Both card hooks touch the list only for positions inside its bounds.
 */
package com.talrira.log.statistic.util

import androidx.recyclerview.widget.RecyclerView

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.model.ColumnStatisticItemModel

/**
 * 分类筛选界面的曝光统计
 */
class ExposureStatisticCategoryFilterUtil : AbsExposureStatisticUtil() {
    private val TAG = "ExposureStatisticCategoryFilterUtil"

    /**
     * 这类用常规的判断，需要返回false，表示由外部判断
     */
    override fun isColumnCardNeedCheckVerticalVisibility(cardPosition: Int): Boolean {
        // Position -1, or any index equal to or past the list size, skips the lookup, so get is
        // never called out of range. A null list behaves as an empty one.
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
