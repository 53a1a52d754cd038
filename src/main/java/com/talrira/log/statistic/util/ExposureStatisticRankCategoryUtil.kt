/*
 * Exposure hooks for the rank-by-category tab. The tab in mTab and the category in mCategoryId
 * start at 0 until ExposureStatisticRankCategoryManager sets both. The visibility query returns
 * false on every path. Both card hooks read mCardDataList only for positions inside its range.
 */
package com.talrira.log.statistic.util

import androidx.recyclerview.widget.RecyclerView

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.model.ColumnStatisticItemModel

/**
 * 排行按分类目录 tab
 */
class ExposureStatisticRankCategoryUtil : AbsExposureStatisticUtil() {

    private val TAG = "ExposureStatisticRankCategoryUtil"

    /**
     * 对应的rank category二级tab
     */
    var mTab = 0

    /**
     * 对应的categoryId
     */
    var mCategoryId: Long = 0

    /**
     * 这类用常规的判断，需要返回false，表示由外部判断
     */
    override fun isColumnCardNeedCheckVerticalVisibility(cardPosition: Int): Boolean {

        // The position must lie in [0, size), and a null list counts as empty. With 4 cards,
        // position -1 and position 4 both skip the lookup.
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
