/*
 * Merges several MxSingleLog records into one report. During construction, buildBatchLogParam
 * finds each parameter listed in StatisticsConstants.CommonParam.MAYCHANGE_PARAMS whose value
 * differs between logs and keeps it inside each log's mEventParamMap. Every other flat parameter
 * moves into the batch's own mParamMap. fetchJsonParamMapList then lists the logs' event maps as
 * the JSON payload. The entries in the source logs' mParamMap are removed along the way, so those
 * logs no longer hold their flat parameters afterwards.
 */
package com.talrira.log.statistic.mxlog

import com.blankj.utilcode.util.StringUtils
import com.talrira.log.statistic.util.StatisticsConstants

import java.io.Serializable

class MxBatchLog(val mMxLogList: List<MxSingleLog>? = null) : AbsMxLog(), Serializable {

    init {
        buildBatchLogParam()
        fetchJsonParamMapList()
    }

    private fun buildBatchLogParam() {
        //如果每个事件内含的参数和公共参数内的参数 在各个事件间保持不变，则将该参数提将公共参数
        if (mMxLogList.isNullOrEmpty()) return
        //先保留可能变值的参数
        val filterList = mutableListOf<String>()

        // With a single log the inner loop never compares, so no parameter is kept per event.
        StatisticsConstants.CommonParam.MAYCHANGE_PARAMS.forEach { s ->
            var isFind = false
            var firstValue: String? = null
            run breaking@{
                // A log lacking the key counts as a differing value, so a parameter present in only
                // some logs stays per event.
                mMxLogList?.forEachIndexed { index, log ->
                    val current = if (log.mParamMap.containsKey(s)) log.mParamMap[s].toString() else null
                    // The first log's value, empty or missing included, is the one the others are
                    // compared against.
                    if (index == 0) {
                        firstValue = current
                        return@forEachIndexed
                    }

                    if (firstValue != current) {
                        isFind = true
                        return@breaking
                    }
                }
            }

            if (isFind) {
                filterList.add(s)
            }
        }

        //值在各事件间不同的参数写入事件参数，其余写入公共参数
        mMxLogList.forEach {
            if (it.mParamMap.isNotEmpty()) {
                val iterator = it.mParamMap.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val key = when {
                        StringUtils.isEmpty(entry.key) -> ""
                        else -> entry.key
                    }

                    val value = when {
                        StringUtils.isEmpty(entry.value) -> ""
                        else -> entry.value
                    }
                    if (filterList.contains(key)) {
                        it.mEventParamMap[key] = value
                    } else {
                        // Parameters shared by all logs land here once; if a key outside the
                        // changing list still differs between logs, the last log's value wins.
                        mParamMap[key] = value
                    }
                    iterator.remove() //进行公告参数、event参数分类时，删掉之前该参数
                }
            }
        }
    }

    private fun fetchJsonParamMapList() {
        if (mMxLogList == null) return
        mJsonParamMap.clear()
        mMxLogList.forEach {
            // Adds the log's own map object, in list order, so the j array has one entry per log.
            mJsonParamMap.add(it.mEventParamMap)
        }
    }

    override val idsForDB get() = mMxLogList?.map { it.id }?.toTypedArray()
}
