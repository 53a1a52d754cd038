/*
 * Job service that receives single logs from MxStatisticManager.sendMxStatistic and decides
 * whether each is reported now or stored. Logs flagged for real-time report are marked sending and
 * passed to the send service. The rest are marked unsent and inserted into the database, where
 * sendMxLogInDatabase later picks them up.
 */
package com.talrira.log.statistic

import android.content.Context
import android.content.Intent

import androidx.core.app.FixJobIntentService
import androidx.core.app.JobIntentService

import com.talrira.log.statistic.mxlog.MxSingleLog
import com.orhanobut.logger.Logger

/**
 * 保存埋点日志
 */
class MxStatisticSaveServiceOreo : FixJobIntentService() {


    companion object {

        private const val TAG: String = "MxStatisticSaveServiceOreo"
        /**
         * Fixed job id passed to enqueueWork; all work queued for this service shares it.
         */
        private const val JOB_ID = 1
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(
                context,
                MxStatisticSaveServiceOreo::class.java, JOB_ID, work
            )
        }
    }

    override fun onHandleWork(data: Intent) {
        val bundle = data.extras
        // Intents without the key, or whose extra is not a MxSingleLog, are ignored.
        if (bundle != null && bundle.containsKey("EXTRA_MX_LOG")) {
            val logModel = data.getSerializableExtra("EXTRA_MX_LOG")
            if (logModel is MxSingleLog) {
                logModel.mSendStatus = 2 // 先设置为上报中
                if (logModel.isNeedRealTimeReport) {
                    Logger.t(TAG).d("isNeedRealTimeReport true, start send service")
                    // 逐条实时上报
                    val sendIntent = Intent()
                    sendIntent.putExtra(
                        "EXTRA_MX_LOG",
                        logModel
                    )
                    MxStatisticSendServiceOreo.enqueueWork(this, sendIntent)
                    //不实时的直接入库
                } else {
                    // Status 1 is the value sendMxLogInDatabase selects on, so a stored log
                    // becomes part of the next batch.
                    logModel.mSendStatus = 1 // 该埋点日志为未发送的
                    val insertResult = MxStatisticManager.insertLogToDB(logModel)
                    Logger.t(TAG).d("isNeedRealTimeReport false, start insert to db result=$insertResult")
                }
            }
        }
    }
}
