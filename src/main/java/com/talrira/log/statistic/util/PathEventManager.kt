/*
 * Keeps an in-memory chain of page actions, each a map tagged with key p, and reports it through
 * PathEventUtil. addPathEvent appends actions and drops an exact repeat of the previous entry. It
 * reports and clears the chain when a LEVEL_1_ACTIONS code arrives or the chain reaches
 * ServerSettingManager.getOfLength(). Pay and cart reports send a copy of the chain with order
 * details and leave it in place.
 */
package com.talrira.log.statistic.util

import com.alibaba.fastjson.JSON
import com.talrira.commonsdk.base.ServerSettingManager
import com.talrira.log.statistic.model.PahtStatisticModel
import com.orhanobut.logger.Logger

object PathEventManager {
    private val TAG = "PathEventManager"

    //有价值的事件
    private val LEVEL_1_ACTIONS = arrayOf(
        1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011,
        1012, 1013, 1014, 1015, 1016, 1017, 1018, 1019, 1020, 1021, 1022, 1023
    )

    // 用户行为链 统计
    private val mPathList = ArrayList<Map<String, Any?>>()

    fun addPathEvent(pageAction: Int, pageParamMap: MutableMap<String, Any?>?) {
        Logger.t(TAG).d("addPathEvent")
        // While logging is off, nothing is recorded and neither the valued-action report nor the
        // length report can fire.
        if(!ServerSettingManager.isLogOpen()){
            Logger.t(TAG).d("isLogStaitsticOpen false , so return")
            return
        }
        //有价值的事件
        if (mPathList.size > 0 && LEVEL_1_ACTIONS.contains(pageAction)) {
            // This runs before the new action is stored, so the report carries only earlier events
            // and clearing leaves this action as the first entry. For example, a chain of actions
            // 7 and 8 followed by 1005 reports [7, 8] and leaves [1005].
            reportPathStatisticOnLevel1Path()
        }
        // A null or empty map becomes a fresh map holding only p. Otherwise p is written into the
        // caller's own map and that same object is stored, so later changes by the caller show up
        // in the chain.
        if (pageParamMap == null || pageParamMap.isEmpty()) {
            val newMap = mutableMapOf<String, Any?>()
            newMap["p"] = pageAction
            mPathList.add(newMap)
        } else {
            pageParamMap["p"] = pageAction
            mPathList.add(pageParamMap)
        }
        // Entries are duplicates only if they have the same size and every key of the new one maps
        // to an equal value in the previous one. For example, {p=7,id=5} after {p=7,id=5} is
        // removed, but {p=7,id=6} stays.
        var needRemove = false
        if (mPathList.size > 1) {
            val lastItem: Map<String, Any?> = mPathList[mPathList.size - 1]
            val secondLastItem: Map<String, Any?> = mPathList[mPathList.size - 2]
            if (lastItem.size == secondLastItem.size) {
                needRemove = true
                for ((key, value) in lastItem) {
                    if (!secondLastItem.containsKey(key) || secondLastItem[key] != value) {
                        needRemove = false
                        break
                    }
                }
            }
        }
        if (needRemove) {
            //如果新增的 item 与上一个 item 所有字段信息完全相同, 将添加的 item 移除
            Logger.t(TAG).d("isNeedRemoveSameItem remove last item")
            mPathList.removeAt(mPathList.size - 1)
        }
        // This check runs after de-duplication, so a dropped repeat never triggers it. With a
        // limit of 20, the 20th kept entry sends a type 9 report and empties the chain.
        if (mPathList.size >= ServerSettingManager.getOfLength()) {
            reportPathStatisticOnToLong()
        }
    }


    /**
     * 上报9：实现路线超长（执行较长）
     */
    private fun reportPathStatisticOnToLong() {
        Logger.t(TAG).d("reportPathStatisticOnToLong")
        if (mPathList.isEmpty()) {
            return
        }
        val ri = PahtStatisticModel()
        // The chain is copied into a new list, so clearing mPathList in reportPathStatistic leaves
        // the reported path_list intact.
        ri.path_list = ArrayList()
        ri.path_list.addAll(mPathList)
        ri.report_type = 9 // 事件类型 1 有价值事件 2 支付成功 3 支付放弃 4 生成购物车（不包含我要说） 5 VIP支付成功 6 VIP支付失败 7 米币支付成功 8 米币支付失败
        reportPathStatistic(ri, true)
    }


    /**
     * 上报1：实现有价值事件（完成有价值事件）
     */
    private fun reportPathStatisticOnLevel1Path() {
        Logger.t(TAG).d("reportPathStatisticOnLevel1Path")
        if (mPathList.isEmpty()) {
            return
        }
        val ri = PahtStatisticModel()
        ri.path_list = ArrayList()
        ri.path_list.addAll(mPathList)
        ri.report_type = 1 // 事件类型 1 有价值事件 2 支付成功 3 支付放弃 4 生成购物车（不包含我要说） 5 VIP支付成功 6 VIP支付失败 7 米币支付成功 8 米币支付失败
        reportPathStatistic(ri, true)
    }


    /**
     * 上报2：实现支付成功（完成支付成功）
     */
    fun reportPathStatisticFinishPay(
        commodity_id: MutableList<Long?>? = null,
        order_sn: String? = null,
        program_id: Long? = null
    ) {
        Logger.t(TAG).d("reportPathStatisticFinishPay")
        reportPathStatisticOnPay(commodity_id, order_sn, program_id, 2)
    }

    /**
     * 上报4：实现加入购物车（我要说除外，我要说有另外一个单独的字段）
     */
    fun reportPathStatisticOnInsertShoppingCart() {
        Logger.t(TAG).d("reportPathStatisticOnInsertShoppingCart")
        if (mPathList.isEmpty()) {
            return
        }
        val ri = PahtStatisticModel()
        ri.path_list = ArrayList()
        ri.path_list.addAll(mPathList)
        ri.report_type = 4 // 事件类型 1 有价值事件 2 支付成功 3 支付放弃 4 生成购物车（不包含我要说） 5 VIP支付成功 6 VIP支付失败 7 米币支付成功 8 米币支付失败
        // Cart reports pass false, so the chain keeps growing after them.
        reportPathStatistic(ri, false)
    }

    /**
     * 上报3：实现支付放弃（执行支付放弃）
     */
    fun reportPathStatisticNoPay(
        commodity_id: MutableList<Long?>?,
        order_sn: String?,
        program_id: Long?
    ) {
        Logger.t(TAG).d("reportPathStatisticNoPay")
        reportPathStatisticOnPay(commodity_id, order_sn, program_id, 3)
    }

    /**
     * 上报5/6：VIP支付成功或失败
     */
    fun reportPathStatisticVipPay(commodity_id: Long, order_sn: String? = null, isSucc: Boolean) {
        Logger.t(TAG).d("reportPathStatisticVipPay")
        // VIP and coin payments wrap the single id in a list and send no program id.
        reportPathStatisticOnPay(arrayListOf(commodity_id), order_sn, null, if (isSucc) 5 else 6)
    }

    /**
     * 上报7/8：米币支付成功或失败
     */
    fun reportPathStatisticMiCoinPay(commodity_id: Long, order_sn: String? = null, isSucc: Boolean) {
        Logger.t(TAG).d("reportPathStatisticMiCoinPay")
        reportPathStatisticOnPay(
            arrayListOf(commodity_id),
            order_sn,
            null,
            if (isSucc) 7 else 8
        ) //事件类型 1 有价值事件 2 支付成功 3 支付放弃 4 生成购物车（不包含我要说） 5 VIP支付成功 6 VIP支付失败 7 米币支付成功 8 米币支付失败
    }

    private fun reportPathStatisticOnPay(
        commodity_id: List<Long?>?,
        order_sn: String?,
        program_id: Long?,
        reportType: Int
    ) {
        // A null id list or an empty chain skips the report, but an empty non-null id list is
        // still sent.
        if (commodity_id == null || mPathList.isEmpty()) {
            return
        }
        val ri = PahtStatisticModel()
        ri.commodity_id = commodity_id
        ri.order_sn = order_sn
        program_id?.let {
            ri.program_id = it.toString()
        }
        ri.path_list = ArrayList()
        ri.path_list.addAll(mPathList)
        ri.report_type = reportType // 事件类型 1 有价值事件 2 支付成功 3 支付放弃 4 生成购物车（不包含我要说） 5 VIP支付成功 6 VIP支付失败 7 米币支付成功 8 米币支付失败
        reportPathStatistic(ri, false)
    }

    /**
     * This overload takes one commodity id and wraps it in a one-item list.
     */
    fun reportPathStatisticFinishPay(
        commodity_id: Long,
        order_sn: String? = null,
        program_id: Long? = null
    ) {
        Logger.t(TAG).d("reportPathStatisticFinishPay")
        reportPathStatisticOnPay(arrayListOf(commodity_id), order_sn, program_id, 2)
    }

    private fun reportPathStatistic(log: PahtStatisticModel, isClear: Boolean) {
        // The clear and the hand-off to PathEventUtil run together while holding the lock on
        // mPathList.
        synchronized(mPathList) {
            if (isClear) {
                mPathList.clear()
            }
            PathEventUtil.reportPathEventStatistic(log)
        }
    }

    /**
     * Returns the first stored entry as JSON, or null for an empty chain. Because type 1 and 9
     * reports clear the chain, this is the oldest entry since the last such report.
     */
    fun getTopPathJsonString(): String? {
        //上报会清空 list
        return if (mPathList.isNotEmpty() && mPathList[0] != null) JSON.toJSONString(
            mPathList[0]) else null
    }


}
