/*
 * Exposure util for the subscription list, built on AbsExposureStatisticUtil. Both card hooks
 * first check that cardPosition is inside mCardDataList. The vertical-visibility check then
 * returns false for every position.
 */
package com.talrira.log.statistic.util

import androidx.recyclerview.widget.RecyclerView
import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.model.ColumnStatisticItemModel

/**
 * 订阅列表曝光数据
 */
class ExposureStatisticSubscribeUtil : AbsExposureStatisticUtil() {
    private val TAG = "ExposureStatisticSubscribeUtil"

    override fun isColumnCardNeedCheckVerticalVisibility(cardPosition: Int): Boolean {
        // A null mCardDataList counts as size 0, so every position fails while no list is set. For
        // example, with 2 cards only positions 0 and 1 pass.
        if (cardPosition >= 0 && (mCardDataList?.size ?: 0) > cardPosition) {
            when(mCardDataList?.get(cardPosition)){
            }
        }
        return false
    }

    override fun switchVisibilityColumnCard(recyclerView: RecyclerView, cardPosition: Int) {
        if (cardPosition >= 0 && (mCardDataList?.size ?: 0) > cardPosition) {
            when(mCardDataList?.get(cardPosition)){

            }
        }
    }

    override fun reportExposureStatistic(
        cid: Long,
        columnIndex: Int,
        columnName: String?,
        mColumnStatisticItemModelList: MutableList<ColumnStatisticItemModel>?
    ) {

    }




}
