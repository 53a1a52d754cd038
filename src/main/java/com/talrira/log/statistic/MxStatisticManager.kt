/*
 * Coordinates event logging: it keeps a per-launch id, writes single logs to the local statistics
 * table, reads unsent rows back in batches and hands logs to two job services. sendMxStatistic
 * sends single logs to the save service, which stores or forwards them, and sends batch logs to
 * the send service. sendMxLogInDatabase marks each row it reads as sending before batching it, so
 * a later call does not pick up the same rows again. Until initMxStatisticManager runs,
 * getLifeUUID returns the value held in SP.Common.lifeuuid instead.
 */
package com.talrira.log.statistic

import android.content.Intent
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.NetworkUtils
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.base.ServerSettingManager
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.utils.CursorUtils
import com.talrira.commonsdk.utils.NetworkTypeUtils
import com.talrira.commonservice.SP
import com.talrira.log.statistic.db.MxStatisticDBHandler
import com.talrira.log.statistic.mxlog.AbsMxLog
import com.talrira.log.statistic.mxlog.MxBatchLog
import com.talrira.log.statistic.mxlog.MxSingleLog
import com.orhanobut.logger.Logger

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object MxStatisticManager {

    private const val REQUEST_CODE: Int = 1

    @JvmField
    internal val TAG = MxStatisticManager::class.java.simpleName

    private var lifeuuid: String? = null

    /**
     * Returns the id created in this process when it is not blank; otherwise returns the value
     * held in SP.Common.lifeuuid, passed through stringOrDefault.
     */
    fun getLifeUUID(): String {
        if (lifeuuid.isNullOrBlank()) return SP.Common.lifeuuid.stringOrDefault()
        return lifeuuid.stringOrDefault()
    }

    fun getNetworkWebType(): String {
        // Any exception while reading the network info or type is swallowed, and an empty string
        // is returned instead.
        return runCatching {
            NetworkTypeUtils.getWebType(
                NetworkTypeUtils.getNetworkInfo(AppConfig.application)
            )
        }.getOrDefault("")
    }

    fun initMxStatisticManager() {
        // Creates a fresh random UUID on each call and also stores it, so getLifeUUID can fall
        // back to it when the in-memory value is blank.
        lifeuuid = UUID.randomUUID().toString()
        SP.Common.lifeuuid = lifeuuid
    }

    /**
     * 将埋点日志写入数据库
     * @param mxLog
     * @return 写入数据库返回的 InsertId
     */
    fun insertLogToDB(mxLog: MxSingleLog): Long {
        val contentValues = MxStatisticDBHandler.mStatisticDBHelper.toContentValues(mxLog)
        return MxStatisticDBHandler.insert(null, contentValues)
    }

    /**
     * 重新发送数据库存储的埋点日志
     */
    fun sendMxLogInDatabase(reportType: String) {
        // When offline, nothing is read or marked, so stored rows stay unsent for a later call.
        if (!NetworkUtils.isConnected()) return
        GlobalScope.launch(Dispatchers.IO) {
            // Selects unsent rows (send_status 1) oldest first, capped at the server-provided UA
            // length; for example, a length of 50 gives "limit 0,50".
            val sql =
                "select * from mx_statistics_table where send_status=? order by create_time limit 0," + ServerSettingManager.getUaLength()
            val cursor = MxStatisticDBHandler.query(sql, arrayOf("1"))
            try {
                cursor?.run {
                    val logList = mutableListOf<MxSingleLog>()
                    moveToFirst()
                    // Each row is parsed back into a MxSingleLog, with its two JSON columns turned
                    // into maps, then written back with status 2 before being added to the batch.
                    while (isAfterLast == false) {
                        var log = MxSingleLog()
                        log.id = CursorUtils.getStringByColumn(this, "_id")
                        log.mParamMap = JSON.parse(
                            CursorUtils.getStringByColumn(
                                this,
                                "param_map"
                            )
                        ) as MutableMap<String, String>
                        log.mEventParamMap = JSON.parse(
                            CursorUtils.getStringByColumn(
                                this,
                                "event_param_map"
                            )
                        ) as MutableMap<String, Any>
                        log.mCreateTime = CursorUtils.getStringByColumn(this, "create_time")
                        log.mSendFailTimes = CursorUtils.getIntByColumn(this, "send_fail_times")
                        log.mSendStatus =
                            2 // 立刻将本地的发送状态修改为发送中
                        Logger.t(TAG).d("create time : ${log.mCreateTime}")
                        // Updating the row at once keeps overlapping calls from selecting it again
                        // while it is in flight.
                        updateLogSendStatusToDB(log)
                        moveToNext()
                        logList.add(log)
                    }
                    // An empty result sends nothing; otherwise every row read goes out as one
                    // batch tagged with reportType.
                    if (logList.isNotEmpty()) {
                        val batchLog = MxBatchLog(logList)
                        batchLog.mReportType = reportType
                        sendMxStatistic(batchLog)
                    }
                }
            } catch (e: Exception) {
                Logger.t(TAG).e(e, " ")
            } finally {
                // Closes the cursor on every path, including after an exception.
                if (cursor?.isClosed == false) cursor?.close()
            }
        }
    }

    /**
     * 将数据库中的埋点日志的状态修改为日志当前的状态，用于发送完成之后更新日志状态
     * @param mxLog  需要更新的埋点日志
     */
    fun updateLogSendStatusToDB(mxLog: MxSingleLog) {
        // The whole log is turned into ContentValues, so every mapped column, not only the status,
        // is overwritten in the row that matches idsForDB.
        val contentValues = MxStatisticDBHandler.mStatisticDBHelper.toContentValues(mxLog)
        val whereClause = "_id=?"
        MxStatisticDBHandler.update(contentValues, whereClause, mxLog.idsForDB)
    }

    /**
     * 单条日志交给保存服务（实时的转发送服务，其余入库），批量日志直接交给发送服务
     */
    fun sendMxStatistic(mxLog: AbsMxLog) {
        // The log travels as a Serializable extra under EXTRA_MX_LOG, the same key the save
        // service reads.
        val work = Intent().putExtra("EXTRA_MX_LOG", mxLog)
        if (mxLog is MxSingleLog) {
            MxStatisticSaveServiceOreo.enqueueWork(AppConfig.application, work)
        } else {
            MxStatisticSendServiceOreo.enqueueWork(AppConfig.application, work)
        }
    }

    /**
     * 上报地址前缀：主机取启动设置 mx.host.LOG，没有时取 mx.host，都没有时用默认主机
     */
    fun buildUrl(): String {
        // Looks up the host in order: the mx.host.LOG system property, then mx.host, then the
        // built-in default. The result always ends with "/statistic?", so query parameters can be
        // appended directly.
        val host = System.getProperty("mx.host.LOG") ?: System.getProperty("mx.host") ?: "http://log.app.example"
        return "$host/statistic?"
    }
}
