/*
 * Exposure hooks for the first-level rank tab. The second-level tab is kept in mTab, which
 * ExposureStatisticRank250Manager sets to 1 when it creates this util and later through
 * setRank250Tab. The visibility query returns false on every path. Both card hooks index
 * mCardDataList only inside its bounds.
 */
package com.talrira.log.statistic.util

import androidx.recyclerview.widget.RecyclerView

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.model.ColumnStatisticItemModel

/**
 * 排行一级分类 tab
 */
class ExposureStatisticRank250Util : AbsExposureStatisticUtil() {

    private val TAG = "ExposureStatisticRank250Util"


    /**
     * 对应的rank250二级tab
     */
    var mTab = 0

    /**
     * 这类用常规的判断，需要返回false，表示由外部判断
     */
    override fun isColumnCardNeedCheckVerticalVisibility(cardPosition: Int): Boolean {
        // A null list counts as size 0, so nothing passes. With 2 cards, positions 0 and 1 pass
        // and position 2 fails.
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
