/*
 * Defines the single statistics table and opens it through SQLiteOpenHelper, using the application
 * context from AppConfig. onCreate creates the table at version 1, and onUpgrade steps through
 * each version after the old one. toContentValues turns an MxSingleLog into a row and stores its
 * maps as JSON text.
 */
package com.talrira.log.statistic.db

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.alibaba.fastjson.JSON
import com.talrira.commonsdk.base.AppConfig
import com.talrira.log.statistic.mxlog.MxSingleLog

/**
 * Desc: db 文件
 */
class MxStatisticDBHelper(dbName:String?) : SQLiteOpenHelper(AppConfig.application, dbName, null, DATABASE_VERSION){
    companion object{
        const val MX_STATISTIC_TABLE_NAME = "mx_statistics_table"
        const val PRIMARY_KEY = "_id"
        const val PARAM_MAP = "param_map"
        const val EVENT_PARAM_MAP = "event_param_map"
        const val CREATE_TIME = "create_time"

        const val SEND_STATUS = "send_status"
        /**
         * 存储日志sdk 发送状态，是否已发送，及失败的重试次数；
         */
        const val SEND_FAIL_TIMES = "send_fail_times"

        /**
         * The _id primary key is TEXT, so a log's id string names its row, and create_time is also
         * kept as text.
         */
        private const val MX_STATISTIC_TABLE_CREATE =
                "CREATE TABLE $MX_STATISTIC_TABLE_NAME (" +
                        "$PRIMARY_KEY TEXT PRIMARY KEY," +
                        "$PARAM_MAP TEXT," +
                        "$EVENT_PARAM_MAP TEXT," +
                        "$CREATE_TIME TEXT," +
                        "$SEND_STATUS INTEGER," +
                        "$SEND_FAIL_TIMES INTEGER" +
                ");"

        private const val DATABASE_VERSION = 1
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(MX_STATISTIC_TABLE_CREATE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVer: Int, newVer: Int) {
        upgradeVersion(db, oldVer, newVer)
    }
    /**
     * Calls updateVersion once for each version from oldVer + 1 to newVer, in order; e.g. going
     * from 1 to 3 runs it for 2, then 3.
     */
    private fun upgradeVersion(db: SQLiteDatabase, oldVer: Int, newVer: Int) {
        (oldVer + 1..newVer).forEach {
            updateVersion(db, it)
        }
    }

    private fun updateVersion(db: SQLiteDatabase, verson: Int) {
        when (verson) {

        }
    }


    @SuppressLint("DefaultLocale")
    fun toContentValues(item: MxSingleLog): ContentValues {
        return ContentValues().apply {
            put(PRIMARY_KEY, item.id)
            put(PARAM_MAP, JSON.toJSONString(item.mParamMap))
            put(EVENT_PARAM_MAP, JSON.toJSONString(item.mEventParamMap))
            put(CREATE_TIME, item.mCreateTime)
            put(SEND_FAIL_TIMES, item.mSendFailTimes)
            put(SEND_STATUS, item.mSendStatus)
        }
    }
}
