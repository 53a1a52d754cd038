/*
 * Uploads a queued statistics log in the background, then settles its stored rows in the local
 * database. onHandleWork reads an AbsMxLog from the Intent and builds its URL. While the network
 * is connected, it tries a GET up to three times. It then passes each contained single log to
 * fetchMxLogSended with the result. That method deletes a row when it has expired, was sent, or
 * has failed too often, and otherwise saves the updated failure count and status through
 * MxStatisticManager.
 */
package com.talrira.log.statistic

import android.content.Context
import android.content.Intent

import androidx.core.app.FixJobIntentService
import androidx.core.app.JobIntentService

import com.blankj.utilcode.util.NetworkUtils
import com.talrira.log.statistic.db.MxStatisticDBHandler
import com.talrira.log.statistic.mxlog.AbsMxLog
import com.talrira.log.statistic.mxlog.MxBatchLog
import com.talrira.log.statistic.mxlog.MxSingleLog
import com.talrira.log.statistic.util.LogHttpUtils
import com.orhanobut.logger.Logger
import kotlin.math.abs

/**
 *  log 上传service
 */
class MxStatisticSendServiceOreo : FixJobIntentService() {

    companion object {

        private const val TAG = "MxStatisticSendServiceOreo"

        private const val JOB_ID = 2

        /**
         * Queues the Intent under JOB_ID; it should carry the log under the EXTRA_MX_LOG key, or
         * onHandleWork leaves everything untouched.
         */
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, MxStatisticSendServiceOreo::class.java, JOB_ID, work)
        }
    }

    override fun onHandleWork(data: Intent) {
        try {
            var mxLog: AbsMxLog? = null
            // A missing key or an extra that is not an AbsMxLog leaves mxLog null, so the apply
            // block is skipped.
            if(data.extras?.containsKey("EXTRA_MX_LOG") == true){
                (data.getSerializableExtra("EXTRA_MX_LOG") as? AbsMxLog)?.let {
                    mxLog = it
                }
            }
            mxLog?.apply {
                var hasSuccess = false

                if(NetworkUtils.isConnected()){
                    val requestUrl = buildMxLogUrl()
                    if(requestUrl.isNotEmpty()) {
                        // 最多请求3次，成功即停止
                        for (i in 0..2) {
                            // The loop always runs three passes, but after the first success later
                            // passes send nothing; e.g. fail, succeed, skip.
                            if(!hasSuccess) {
                                hasSuccess = sendMxLog(requestUrl)
                            }
                        }
                    }
                }

                if(mxLog is MxSingleLog){
                    fetchMxLogSended((mxLog as MxSingleLog), hasSuccess)
                }else if(mxLog is MxBatchLog){
                    (mxLog as MxBatchLog).mMxLogList?.forEach {
                        (mxLog as MxBatchLog).mParamMap.forEach { (key, value) ->
                            if (key != "j") {
                                // Each child log takes the batch's shared params, except key "j",
                                // before its row is settled, so a saved child keeps them.
                                it.mParamMap[key] = value
                            }
                        }
                        fetchMxLogSended(it, hasSuccess)
                    }
                }
            }
        }catch (ex: Exception){
            Logger.t(TAG).e(ex," ")
        }
    }

    private fun fetchMxLogSended(mxLog: MxSingleLog, sendSuc: Boolean) {
        val createTime = try {
            mxLog.mCreateTime?.toLong() ?: 0L
        }catch (ex: NumberFormatException){
            0L
        }

        // 432000000 ms is five days. A null or unparsable create time becomes 0 and is always past
        // this limit. Because of abs, a time more than five days ahead is also deleted.
        if (abs(System.currentTimeMillis() - createTime) > 432000000L) {// 数据超过过期时间 则不上传 真接删除
            Logger.t(TAG).d("fetchMxLogSended createTime > EXPIRE_TIME to delete id=${mxLog.id}")
            delete(mxLog.idsForDB)
        } else if(sendSuc) {// 上传成功 删除数据库里的已经上传的日志
            Logger.t(TAG).d("fetchMxLogSended send success to delete id=${mxLog.id}")
            delete(mxLog.idsForDB)
        }else {
            // Failures only count while connected, so offline attempts never move a log toward the
            // limit of 100.
            if (NetworkUtils.isConnected()) {
                mxLog.apply {
                    mSendFailTimes++
                }
            }

            mxLog.apply {
                mSendStatus = 1
                if (mSendFailTimes >= 100) {// 判断是否大于最大失败值 超过
                    Logger.t(TAG).d("fetchMxLogSended mSendFailTimes > MAX_SEND_FAIL_TIMES to delete id=${mxLog.id}")
                    delete(mxLog.idsForDB)
                }else {// 离线之前未发送的出现都可能走这个入口
                    Logger.t(TAG).d("fetchMxLogSended send fail to update db ids=${mxLog.idsForDB?.joinToString(",")}")
                    MxStatisticManager.updateLogSendStatusToDB(mxLog)
                }
            }
        }
    }

    private fun delete(ids: Array<String>?){
        ids?.let {
            Logger.t(TAG).d("delete, ids: ${ids.joinToString(",")}")
            MxStatisticDBHandler.delete("_id=?",it)
        }
    }

    private fun sendMxLog(url: String): Boolean{
        val current = System.currentTimeMillis()
        val httpCode = LogHttpUtils.doGet(url, -1,false)
        Logger.t(TAG).d("onSend, ret:$httpCode,url:$url, elapsed:${System.currentTimeMillis() - current}")
        // Code 0 counts as success, as does any code from 200 to 399; e.g. 302 passes while 404
        // fails.
        return httpCode == 0 || isRespondCodeStandForSuccess(httpCode)
    }


    private fun isRespondCodeStandForSuccess(ret: Int): Boolean {
        return ret in 200..399
    }
}
