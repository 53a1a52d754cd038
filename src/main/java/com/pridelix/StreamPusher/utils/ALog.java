/*
 * Static logging facade that sends each message to two sinks: the optional FileLogUtil created by
 * init, and Android's Log filtered by a global level. The file write happens before the level
 * check, so the file gets every message whatever LOG_LEVEL is, and only logcat output is filtered.
 * Calls made before init, or after init with a null context, reach logcat only. The size setters
 * only forward to the file logger, which applies its own minimums.
 */
package com.pridelix.StreamPusher.utils;

import android.content.Context;
import android.util.Log;

public class ALog {
	private static final String TAG = "ALog";
	/**
	 * Current logcat threshold: a message prints only when its level is at or above this value.
	 * E.g. after setLogLevel(LOG_LEVEL_WARN) (3), d() tests 1 < 3 and returns before Log.d.
	 */
	private static int LOG_LEVEL = ALog.LOG_LEVEL_DEBUG;
	private static FileLogUtil mFileLog;


	public static final boolean DEBUG = true;

	public static final int LOG_LEVEL_VERBOSE = 0;
	public static final int LOG_LEVEL_DEBUG = 1;
	public static final int LOG_LEVEL_INFO = 2;
	public static final int LOG_LEVEL_WARN = 3;
	public static final int LOG_LEVEL_ERROR = 4;
	/**
	 * Higher than every message level, so setting it silences logcat entirely while the file
	 * logger still records everything.
	 */
	public static final int LOG_LEVEL_NONE = 5;

	private ALog() {

	}

	/**
	 * Creates the file logger only once; later calls keep the logger bound to the first non-null
	 * context.
	 */
	public static void init(Context context) {
		if (null == context) {
			return;
		}
		if (null == mFileLog) {
			mFileLog = new FileLogUtil(context);
		}
	}

	/**
	 * @param isWrite 设置是否写日志文件
	 */
	public static void setIsWriteToFile(boolean isWrite) {
		if (null != mFileLog) {
			mFileLog.setIsWriteToFile(isWrite);
		}
	}

	/**
	 * @param singleFileSize 单个文件最大大小，最小为10M
	 */
	public static void setSingleFileSize(int singleFileSize) {
		// Negative sizes stop here; positive values under 10 MiB are rejected inside FileLogUtil
		// instead.
		if (singleFileSize < 0) {
			return;
		}
		if (null != mFileLog) {
			mFileLog.setSingleFileSize(singleFileSize);
		}
	}

   /**
	* @param totalFileSize 所有日志大小,最小100M,小于最小值无效
	*/
   public static void setTotalFileSize(int totalFileSize) {
	   // Negative totals stop here; values under 100 MiB are rejected inside FileLogUtil.
	   if (totalFileSize < 0) {
		   return;
	   }
	   if (null != mFileLog) {
		   mFileLog.setTotalFileSize(totalFileSize);
	   }
   }

	/**
	 * Set log level from low to high, only those equal or higher will be shown.
	 * Default is LOG_LEVEL_DEBUG.
	 *
	 * @param level
	 *          Available value: LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG,
	 *          LOG_LEVEL_INFO, LOG_LEVEL_WARN, LOG_LEVEL_ERROR, LOG_LEVEL_NONE.
	 */
	public static void setLogLevel(int level) {
		// Values outside 0..5 are ignored and the previous level stays in force.
		if (level >= LOG_LEVEL_VERBOSE && level <= LOG_LEVEL_NONE) {
			LOG_LEVEL = level;
		}
	}

	public static void d(String tag, String content) {
		if(null != mFileLog){
			// The one-letter severity and a tab are prefixed so each file line shows its level; no
			// level filter applies to this write.
			mFileLog.log(tag, "D\t"+content);
		}
		// Reached after the file write, so raising LOG_LEVEL never reduces what goes to the file.
		if (LOG_LEVEL_DEBUG < LOG_LEVEL) {
			return;
		}
		Log.d(tag, content);
	}

	public static void d(String tag, String content, Throwable tr) {
		if(null != mFileLog){
			mFileLog.log(tag, "D\t"+content, tr);
		}
		if (LOG_LEVEL_DEBUG < LOG_LEVEL) {
			return;
		}
		Log.d(tag, content, tr);
	}

	public static void i(String tag, String content) {
		if(null != mFileLog){
			mFileLog.log(tag, "I\t"+content);
		}
		if (LOG_LEVEL_INFO < LOG_LEVEL) {
			return;
		}
		Log.i(tag, content);
	}

	public static void i(String tag, String content, Throwable tr) {
		if(null != mFileLog){
			mFileLog.log(tag, "I\t"+content, tr);
		}
		if (LOG_LEVEL_INFO < LOG_LEVEL) {
			return;
		}
		Log.i(tag, content, tr);
	}

	public static void w(String tag, String content) {
		if(null != mFileLog){
			mFileLog.log(tag, "W\t"+content);
		}
		if (LOG_LEVEL_WARN < LOG_LEVEL) {
			return;
		}
		Log.w(tag, content);
	}

	public static void w(String tag, String content, Throwable tr) {
		if(null != mFileLog){
			mFileLog.log(tag, "W\t"+content, tr);
		}
		if (LOG_LEVEL_WARN < LOG_LEVEL) {
			return;
		}
		Log.w(tag, content, tr);
	}

	public static void e(String tag, String content) {
		if(null != mFileLog){
			mFileLog.log(tag, "E\t"+content);
		}
		if (LOG_LEVEL_ERROR < LOG_LEVEL) {
			return;
		}
		Log.e(tag, content);
	}

	public static void e(String tag, String content, Throwable tr) {
		if(null != mFileLog){
			mFileLog.log(tag, "E\t"+content, tr);
		}
		if (LOG_LEVEL_ERROR < LOG_LEVEL) {
			return;
		}
		Log.e(tag, content, tr);
	}

	public static void v(String tag, String content) {
		if(null != mFileLog){
			mFileLog.log(tag, "V\t"+content);
		}
		if (LOG_LEVEL_VERBOSE < LOG_LEVEL) {
			return;
		}
		Log.v(tag, content);
	}

	public static void v(String tag, String content, Throwable tr) {
		if(null != mFileLog){
			mFileLog.log(tag, "V\t"+content, tr);
		}
		if (LOG_LEVEL_VERBOSE < LOG_LEVEL) {
			return;
		}
		Log.v(tag, content, tr);
	}
}
