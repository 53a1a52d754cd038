/*
 * Exposure hooks for the program detail page, where the RecyclerView places
 * PROGRAM_DETAIL_HEADERS_SIZE header rows before the cards held in mCardDataList. programId is
 * written from outside through ExposureStatisticProgramDetailManager.setProgramId. The visibility
 * query returns false on every path. switchVisibilityColumnCard turns adapter positions into card
 * indexes before reading the list.
 */
package com.talrira.log.statistic.util

import androidx.recyclerview.widget.RecyclerView

import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil
import com.talrira.log.statistic.model.ColumnStatisticItemModel

/**
 * 这是program详情
 */
class ExposureStatisticProgramDetailUtil : AbsExposureStatisticUtil() {

    private val TAG = "ExposureStatisticProgramDetailUtil"

    companion object {
        const val PROGRAM_DETAIL_HEADERS_SIZE = 2//rv除开普通的item外，需要的头
    }

    /**
     * 对应的专辑id
     */
    var programId = 0L


    /**
     * 这类用常规的判断，需要返回false，表示由外部判断
     */
    override fun isColumnCardNeedCheckVerticalVisibility(cardPosition: Int): Boolean {
        if (cardPosition >= 0 && (mCardDataList?.size ?: 0) > cardPosition) {
            val cardModel = mCardDataList?.get(cardPosition)
        }
        return false
    }

    public override fun switchVisibilityColumnCard(recyclerView: RecyclerView, cardPosition: Int) {

        // The header rows come before the cards, so adapter position 2 maps to card 0 and position
        // 5 maps to card 3. Positions 0 and 1 give negative indexes and are skipped by the check
        // below.
        val realCardPosition = cardPosition - PROGRAM_DETAIL_HEADERS_SIZE
        if (cardPosition >= 0 && realCardPosition >= 0 && (mCardDataList?.size ?: 0) > realCardPosition) {
            val cardModel = mCardDataList?.get(realCardPosition)
        }
    }

    override fun reportExposureStatistic(cid: Long, columnIndex: Int, colulmnName: String?, mColumnContainerList: MutableList<ColumnStatisticItemModel>?) {

    }
}
