/*
 * Wraps one AbsExposureStatisticUtil, built by the subclass, and passes collection switches,
 * RecyclerView binding, reporting and binder removal to that single instance. Collection is turned
 * on only when ServerSettingManager.isLogOpen() returns true, but stopping always clears the flag.
 * Reporting goes through startReportMultiColumnStatistic with a clear flag (false keeps the
 * collected data, true clears it after reporting) or through the single-column path for one card
 * position.
 */
package com.talrira.log.statistic.exposure.manager

import androidx.recyclerview.widget.RecyclerView
import com.talrira.commonsdk.base.ServerSettingManager
import com.talrira.log.statistic.exposure.AbsExposureStatisticUtil

abstract class AbsExposureStatisticManager {


    abstract fun initAbsExposureStatisticUtil(): AbsExposureStatisticUtil

    /**
     * Built on first access, so the subclass factory runs once and every method below works on the
     * same util and its stored state.
     */
    val exposureStatisticUtil: AbsExposureStatisticUtil by lazy {
        initAbsExposureStatisticUtil()
    }


    /**
     * 开始手机曝光数据，默认不采集，必须手动打开才能手机可见性曝光数据,不会上报.不会清空内存数据
     */
    fun startCollectStatisticData() {
        // When logging is off the flag is left as it was, so collection that is already on stays
        // on.
        if (ServerSettingManager.isLogOpen()) {
            exposureStatisticUtil.mIsCollect = true
        }
    }

    /**
     * 停止手机曝光数据，默认不采集，必须手动打开才能手机可见性曝光数据，但不上报.不会清空内存数据
     */
    fun stopCollectStatisticData() {
        exposureStatisticUtil.mIsCollect = false
    }

    /**
     * 上报曝光数据，不会清空内存数据
     */
    fun startReportStatistic() {
        exposureStatisticUtil.startReportMultiColumnStatistic(false)
    }

    fun startReportSingleColumnStatistic(cardPosition: Int) {
        exposureStatisticUtil.startReportSingleColumnStatistic(cardPosition)
    }

    /**
     * 上报曝光数据，上报后会清空内存数据
     */
    fun startClearAndReportStatistic() {
        exposureStatisticUtil.startReportMultiColumnStatistic(true)
    }

    /**
     * 绑定RecyclerView
     */
    fun bindRecyclerView(recyclerView: RecyclerView, cardDataList: List<Any>?) {
        // Both fields are overwritten on each call, and a null list is stored as null.
        exposureStatisticUtil.mCardDataList = cardDataList
        exposureStatisticUtil.mRecyclerView = recyclerView
    }

    fun removeCardBinder(cardPosition: Int) {
        exposureStatisticUtil.removeCardBinder(cardPosition)
    }

    fun removeCardSubItemBinder(card_position: Int, item_position: Int) {
        exposureStatisticUtil.removeCardSubItemBinder(card_position, item_position)
    }


    fun release() {
        exposureStatisticUtil.release()
    }

}
