/*
 * Runs VideoMsgDatabase queries for one database name on the IO dispatcher, logging any exception
 * and returning an empty list instead. Each call passes that name to getInstance, which reopens
 * the shared database if a different name was used last.
 */
package com.talrira.mxbaking.db

import com.talrira.commonsdk.utils.LogUtil
import com.talrira.mxbaking.db.entity.VideoMessageInfo
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class VideoMsgDatabaseHelper(private var dbName: String) {
	
	suspend fun getAllMsg(): List<VideoMessageInfo> =
		withContext(Dispatchers.IO) {
			try {
				VideoMsgDatabase.getInstance(dbName).videoMsgDao().getAllMsg()
			} catch (e: java.lang.Exception) {
				LogUtil.d(this, e.toString())
				emptyList()
			}
		}
	
	/**
	 * When endTime is omitted, a startTime of 100 queries from 100 to 120.
	 */
	suspend fun getMsgByTime(startTime: Long, endTime: Long = startTime + 20): List<VideoMessageInfo> =
		withContext(Dispatchers.IO) {
			try {
				VideoMsgDatabase.getInstance(dbName).videoMsgDao().getMsgByTime(startTime, endTime)
			} catch (e: java.lang.Exception) {
				LogUtil.d(this, e.toString())
				emptyList()
			}
		}
	
	
}
