/*
 * Reports item exposure for a RecyclerView as an abstract scroll listener. When scrolling goes
 * idle, or when a caller asks, it waits 300 ms on a WeakHandler and reads the visible range from
 * the LinearLayoutManager. It then calls the subclass's switchVisibilityColumnCard for each
 * visible card and reports whatever mReportDataList holds afterwards. Those entries are filtered
 * against mPreReportDataList (the previous pass), grouped by column_index and passed to
 * reportExposureStatistic once per group. mRecyclerView must be set and mIsCollect must be true
 * before any report runs; release resets both.
 */
package com.talrira.log.statistic.exposure

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.badoo.mobile.util.WeakHandler
import com.talrira.log.statistic.exposure.recyclerviewex.getVerticalFirstVisibilityViewHolderPosition
import com.talrira.log.statistic.exposure.recyclerviewex.getVerticalLastVisibilityViewHolderPosition
import com.talrira.log.statistic.exposure.recyclerviewex.isVerticalVisibilityViewHolderPosition
import com.talrira.log.statistic.model.ColumnStatisticItemModel
import com.orhanobut.logger.Logger
import java.util.ArrayList
import java.util.LinkedHashMap

/*
使用:
    设置RecyclerView和数据
 */
abstract class AbsExposureStatisticUtil : RecyclerView.OnScrollListener() {


    private val TAG = "AbsExposureStatisticUtil"

    /**
     * Holds the entries seen on the last pass and skips them on the next one. It is replaced on
     * each pass, so an item that leaves the screen and returns is reported again: A,B shown gives
     * pre=[A,B]; then B,C reports only C and gives pre=[B,C]; then A,B reports A again.
     */
    private val mPreReportDataList = ArrayList<ColumnStatisticItemModel>()

    /**
     * Cleared before the switchVisibilityColumnCard calls and read right after them, so it holds
     * only the current pass's entries.
     */
    val mReportDataList: MutableList<ColumnStatisticItemModel> = ArrayList()

    /**
     * Debounce delay for both report paths; a new multi-column request within this window cancels
     * the pending one.
     */
    private val mDelay = 300L

    private val mWeakHandler = WeakHandler()

    private val HORIZONTAL_RECYCLER_VIEWPAGER_ITEM_SIZE = 3

    /**
     * Skips exactly one call of startReportMultiColumnStatistic, then clears itself.
     */
    var isNextNotReport = false

    var mCardDataList: List<Any>? = null

    /**
     * Gate checked inside each delayed runnable, so turning it off also stops requests already
     * posted.
     */
    var mIsCollect: Boolean = false
        set(value) {
            field = value
            Logger.t(TAG).d("mIsCollect set:$field")
        }

    /**
     * A non-null value registers this listener on the new view. Null unregisters it from the
     * previous view, which is how release detaches it.
     */
    var mRecyclerView: RecyclerView? = null
        set(value) {
            val oldRecyclerView = field
            field = value
            if (field != null)
                field?.addOnScrollListener(this)
            else
                oldRecyclerView?.removeOnScrollListener(this)
        }

    abstract fun reportExposureStatistic(
        cid: Long,
        columnIndex: Int,
        columnName: String?,
        mColumnStatisticItemModelList: MutableList<ColumnStatisticItemModel>?
    )

    private fun assembleReportDataMapAndSend() {
        assembleReportDataMapAndSend(-1)
    }

    private fun resetData() {
        mPreReportDataList.clear()
    }

    /**
     * Each group's first entry supplies the column id, index and name for the whole group. The map
     * is emptied after sending.
     */
    private fun sendStatisticLog(mReportDataMap: MutableMap<Int, MutableList<ColumnStatisticItemModel>>) {
        Logger.t(TAG).d("sendStatisticLog")
        if (mReportDataMap.isNotEmpty()) {
            val iterator = mReportDataMap.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val list = entry.value

                if (list != null && list.isNotEmpty()) {
                    reportExposureStatistic(
                        list[0].column_id,
                        list[0].column_index,
                        list[0].column_name,
                        list
                    )
                }
            }
            mReportDataMap.clear()
        }
    }

    /**
     * Only the idle state triggers a report, so scrolling frames produce no work and the last idle
     * position is what gets measured.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        Logger.t(TAG).d("onScrollStateChanged newState : == $newState")
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // 非滑动状态, 处理数据
                startReportMultiColumnStatistic(false)
            }
        }
    }

    /**
     * Drops pending runnables first so no delayed report runs against the cleared state.
     */
    fun release() {
        mWeakHandler.removeCallbacksAndMessages(null)
        mPreReportDataList.clear()
        mReportDataList.clear()
        mRecyclerView = null
        mCardDataList = null
        mIsCollect = false
    }

    /**
     * Removes every remembered entry for the card, so its items count as new and are reported on
     * the next pass.
     */
    fun removeCardBinder(card_position: Int) {
        synchronized(mPreReportDataList) {
            Logger.t(TAG).d("removeCardBinder es_card_position=$card_position")
            if (mPreReportDataList.isNotEmpty()) {
                val iterator = mPreReportDataList.iterator()
                while (iterator.hasNext()) {
                    val model = iterator.next()
                    if (model.card_position == card_position) {
                        iterator.remove()
                    }
                }
            }
        }
    }

    /**
     * Removes only entries matching both card and item position, so only that item is reported
     * again.
     */
    fun removeCardSubItemBinder(card_position: Int, item_position: Int) {
        synchronized(mPreReportDataList) {
            Logger.t(TAG)
                .d("removeCardSubItemBinder es_card_position=$card_position, item_position=$item_position")
            if (mPreReportDataList.isNotEmpty()) {
                val iterator = mPreReportDataList.iterator()
                while (iterator.hasNext()) {
                    val model = iterator.next()
                    if (model.card_position == card_position && model.item_position == item_position) {
                        iterator.remove()
                    }
                }
            }
        }
    }

    abstract fun switchVisibilityColumnCard(recyclerView: RecyclerView, cardPosition: Int)
    abstract fun isColumnCardNeedCheckVerticalVisibility(cardPosition: Int): Boolean

    /**
     * 遍历栏目下面的所有子元素
     * 处理多个栏目的滑动
     */
    fun startReportMultiColumnStatistic(isReset: Boolean) {
        // Returns before touching the handler, so a skipped call also leaves any earlier pending
        // report in place.
        if (isNextNotReport) {
            isNextNotReport = false
            return
        }
        // Cancels all pending runnables, including any single-column one, so only the latest
        // request runs.
        mWeakHandler.removeCallbacksAndMessages(null)
        mWeakHandler.postDelayed(Runnable {
            if (!mIsCollect) {
                Logger.t(TAG).d("startReportMultiColumnStatistic isCollect false")
                return@Runnable
            }
            Logger.t(TAG).d("startReportMultiColumnStatistic")
            var mRecyclerView = this.mRecyclerView
            if (mRecyclerView != null) {
                // 清空已上报的缓存
                if (isReset) {
                    // Emptying the remembered set makes every visible item report again on this
                    // pass.
                    resetData()
                }
                if (mRecyclerView.layoutManager is LinearLayoutManager) {
                    val linearLayoutManager = mRecyclerView.layoutManager as LinearLayoutManager
                    var first: Int = linearLayoutManager.findFirstVisibleItemPosition()
                    if (first >= 0) {
                        // For cards that need it, the layout manager's first or last position is
                        // replaced with the result of the vertical-visibility extension.
                        if (isColumnCardNeedCheckVerticalVisibility(first)) {
                            first = mRecyclerView.getVerticalFirstVisibilityViewHolderPosition()
                        }
                    }
                    var last: Int = linearLayoutManager.findLastVisibleItemPosition()

                    if (last >= 0) {
                        if (isColumnCardNeedCheckVerticalVisibility(last)) {
                            last = mRecyclerView.getVerticalLastVisibilityViewHolderPosition()
                        }
                    }

                    // Nothing is reported if either bound is negative (for example an empty
                    // adapter) or if the adjusted bounds cross.
                    if (first >= 0 && last >= 0 && first <= last) {
                        // 可见栏目
                        Logger.t(TAG).d("遍历栏目, 处理子元素")
                        mReportDataList.clear()
                        for (i in first..last) {
                            switchVisibilityColumnCard(mRecyclerView, i)
                        }
                        // Passing -1 makes assembly replace the whole remembered set, not just one
                        // card's entries.
                        assembleReportDataMapAndSend()
                    }
                }
            }
            Logger.t(TAG).d("startReportMultiColumnStatistic end")
        }, mDelay)
    }

    /**
     * Unlike the multi-column path, this posts without cancelling earlier runnables or checking
     * isNextNotReport.
     */
    fun startReportSingleColumnStatistic(columnCardPosition: Int) {
        mWeakHandler.postDelayed(Runnable {
            if (!mIsCollect) {
                Logger.t(TAG).d("startReportSingleColumnStatistic mIsCollect false")
                return@Runnable
            }
            Logger.t(TAG).d("startReportSingleColumnStatistic")
            val mRecyclerView = this.mRecyclerView
            if (mRecyclerView != null) {
                if (mRecyclerView.layoutManager is LinearLayoutManager) {
                    val linearLayoutManager = mRecyclerView.layoutManager as LinearLayoutManager
                    val first: Int = linearLayoutManager.findFirstVisibleItemPosition()
                    val last: Int = linearLayoutManager.findLastVisibleItemPosition()

                    // 位置无效, 或者垂直方向不可见, 不进行处理
                    if (!(columnCardPosition < 0 || first < 0 || last < 0 ||
                                columnCardPosition < first || columnCardPosition > last ||
                                (first <= columnCardPosition && columnCardPosition <= last
                                        && isColumnCardNeedCheckVerticalVisibility(columnCardPosition)
                                        && !mRecyclerView.isVerticalVisibilityViewHolderPosition(
                                    columnCardPosition
                                )))
                    ) {
                        // 可见栏目
                        Logger.t(TAG).d("遍历栏目的子元素")
                        mReportDataList.clear()
                        switchVisibilityColumnCard(mRecyclerView, columnCardPosition)
                        assembleReportDataMapAndSend(columnCardPosition)
                    }
                }
            }
            Logger.t(TAG).d("startReportSingleColumnStatistic end")
        }, mDelay)
    }

    /**
     * Locks mReportDataList while also updating mPreReportDataList; the remove methods lock
     * mPreReportDataList instead.
     */
    private fun assembleReportDataMapAndSend(cardPosition: Int) {
        synchronized(mReportDataList) {
            Logger.t(TAG).d("assembleReportDataMapAndSend")
            if (mReportDataList.isNotEmpty()) {
                val cardItemMap = LinkedHashMap<Int, MutableList<ColumnStatisticItemModel>>()
                for (model in mReportDataList) {
                    // id为空, 不处理
                    val id: String = model.id
                    // Entries with a blank id are neither sent nor skipped by id, but they are
                    // still copied into the remembered set below.
                    if (id.isBlank()) {
                        continue
                    }

                    // 已经上报过的数据, 不再重复上报
                    if (mPreReportDataList.contains(model)) {
                        continue
                    }

                    // LinkedHashMap keeps groups in the order their column_index first appears,
                    // which is the order reports are sent.
                    if (!cardItemMap.containsKey(model.column_index) || cardItemMap[model.column_index] == null) {
                        cardItemMap[model.column_index] = ArrayList()
                    }

                    val cardItemList = cardItemMap[model.column_index] ?: continue
                    cardItemList.add(model)
                }
                // A single-card pass replaces only that card's remembered entries and keeps those
                // of other cards. A full pass (-1) discards all of them.
                if (cardPosition >= 0) {
                    mPreReportDataList.removeAll {
                        it.card_position == cardPosition
                    }
                } else {
                    mPreReportDataList.clear()
                }
                // Adds all current entries, including ones just sent and ones skipped, so the next
                // pass compares against this one.
                mPreReportDataList.addAll(mReportDataList)
                sendStatisticLog(cardItemMap)
            }
        }
    }
}
