/*
 * Supplies the category-detail exposure hooks for AbsExposureStatisticUtil and reads cards from
 * the inherited mCardDataList. The vertical-visibility query returns false on every path. Both
 * card hooks look up a card only when the position falls inside that list.
 */
package com.talrira.log.statistic.util

import androidx.recyclerview.widget.RecyclerView

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.model.ColumnStatisticItemModel

class ExposureStatisticCategoryDetailUtil : AbsExposureStatisticUtil() {
    private val TAG = "ExposureStatisticCategoryDetailUtil"

    /**
     * 这类用常规的判断，需要返回false，表示由外部判断
     */
    override fun isColumnCardNeedCheckVerticalVisibility(cardPosition: Int): Boolean {
        // A null list counts as size 0, so every position fails this check. With 3 cards, only
        // positions 0 to 2 pass.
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

    override fun reportExposureStatistic(cid: Long, columnIndex: Int, columnName: String?, columnContainerList: MutableList<ColumnStatisticItemModel>?) {

    }
}
