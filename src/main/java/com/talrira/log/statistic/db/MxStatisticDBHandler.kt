/*
 * Wraps the statistics SQLite table in delete, query, insert and update calls that never throw to
 * the caller. On error they log it and return a fallback value. Each call locks the shared, lazily
 * built helper before touching the database, so calls from different threads run one at a time.
 * Insert and update reject empty ContentValues, and delete and update reject null or empty
 * whereArgs, before the database is opened.
 */
package com.talrira.log.statistic.db

import android.content.ContentValues
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteFullException

import com.talrira.log.statistic.db.MxStatisticDBHelper.Companion.MX_STATISTIC_TABLE_NAME
import com.orhanobut.logger.Logger

/**
 * Desc: 数据库操作
 */
object MxStatisticDBHandler {
    /**
     * Fallback results: 0 rows for delete and update, and -1 as the insert row id, also returned
     * when a call is rejected or fails.
     */
    private const val DEFAULT_DELETE_COUNT = 0
    private const val DEFAULT_UPDATE_COUNT = 0
    private const val DEFAULT_TASK_ID = -1
    private const val DATABASE_NAME = "mx_statistics.db"
    private const val TAG = "MxStatisticDBHandler"

    /**
     * Built on first access only, and also serves as the lock object for every call below.
     */
    val mStatisticDBHelper by lazy {
        MxStatisticDBHelper(DATABASE_NAME)
    }

    /**
     * Returns the number of rows deleted, or 0 when whereArgs is null or empty or the delete
     * throws.
     */
    fun delete(whereClause: String, whereArgs: Array<String>?): Int {
        var ret = DEFAULT_DELETE_COUNT
        if (whereArgs.isNullOrEmpty()) {
            Logger.t(TAG).e("delete() whereArgs.isNullOrEmpty ")
            return ret
        }

        synchronized(mStatisticDBHelper) {
            try {
                ret = mStatisticDBHelper.writableDatabase.delete(MX_STATISTIC_TABLE_NAME, whereClause, whereArgs)
            } catch (e: SQLiteException) {
                Logger.t(TAG).e("delete() SQLiteException ",e)
            } catch (e: Exception) {
                Logger.t(TAG).e("delete() Exception ",e)
            }
        }
        return ret
    }


    /**
     * Returns the cursor, or null if the query throws. The cursor is opened under the lock but
     * read after the lock is released, and the caller owns it and must close it.
     */
    fun query(sql: String, selectionArgs: Array<String>?): Cursor? {
        var cur: Cursor? = null

        synchronized(mStatisticDBHelper) {
            try {
                cur = mStatisticDBHelper.readableDatabase.rawQuery(sql, selectionArgs)
            } catch (e: SQLiteException) {
                Logger.t(TAG).e("query() SQLiteException ",e)
            } catch (e: Exception) {
                Logger.t(TAG).e("query() Exception ",e)
            }
        }
        return cur
    }

    /**
     * Returns the new row id, or -1 for empty values or any failure. insertOrThrow raises
     * SQLiteConstraintException on a duplicate _id; it is caught here, so the existing row is not
     * replaced.
     */
    fun insert(nullColumnHack:String?, values: ContentValues): Long {
        var ret = DEFAULT_TASK_ID.toLong()
        val count = values.size()
        if (count <= 0) {
            return ret
        }

        try {
            synchronized(mStatisticDBHelper) {
                ret = mStatisticDBHelper.writableDatabase.insertOrThrow(MX_STATISTIC_TABLE_NAME, nullColumnHack, values)
            }
        } catch (e: SQLiteConstraintException) {
            Logger.t(TAG).e("insert() SQLiteConstraintException ",e)
        } catch (e: SQLiteDatabaseCorruptException) {
            Logger.t(TAG).e("insert() SQLiteDatabaseCorruptException ",e)
        } catch (e: SQLiteDiskIOException) {
            Logger.t(TAG).e("insert() SQLiteDiskIOException ",e)
        } catch (e: SQLiteFullException) {
            Logger.t(TAG).e("insert() SQLiteFullException ",e)
        } catch (e: SQLiteException) {
            Logger.t(TAG).e("insert() SQLiteException ",e)
        } catch (e: Resources.NotFoundException) {
            Logger.t(TAG).e("insert() NotFoundException ",e)
        } catch (e: IllegalArgumentException) {
            Logger.t(TAG).e("insert() IllegalArgumentException ",e)
        } catch (e: Exception) {
            Logger.t(TAG).e("insert() Exception ",e)
        }
        return ret
    }


    /**
     * Returns the number of updated rows, or 0 when values or whereArgs are empty or the update
     * throws.
     */
    fun update(
            values: ContentValues,
            whereClause: String,
            whereArgs: Array<String>?
    ): Int {
        var ret = DEFAULT_UPDATE_COUNT
        val count = values.size()
        if (count <= 0 || whereArgs.isNullOrEmpty()) {
            Logger.t(TAG).e("update() values.size() <= 0 || whereArgs.isNullOrEmpty ")
            return ret
        }

        if(mStatisticDBHelper == null){
            Logger.t(TAG).e("mDBnull,Database is not opened")
            return ret
        }
        try {
            synchronized(mStatisticDBHelper) {
                ret = mStatisticDBHelper.writableDatabase.update(MX_STATISTIC_TABLE_NAME, values, whereClause, whereArgs)
            }
        } catch (e: SQLiteConstraintException) {
            Logger.t(TAG).e("update() SQLiteConstraintException ",e)
        } catch (e: SQLiteDatabaseCorruptException) {
            Logger.t(TAG).e("update() SQLiteDatabaseCorruptException ",e)
        } catch (e: SQLiteDiskIOException) {
            Logger.t(TAG).e("update() SQLiteDiskIOException ",e)
        } catch (e: SQLiteFullException) {
            Logger.t(TAG).e("update() SQLiteFullException ",e)
        } catch (e: SQLiteException) {
            Logger.t(TAG).e("update() SQLiteException ",e)
        } catch (e: Resources.NotFoundException) {
            Logger.t(TAG).e("update() NotFoundException ",e)
        } catch (e: IllegalArgumentException) {
            Logger.t(TAG).e("update() IllegalArgumentException ",e)
        } catch (e: Exception) {
            Logger.t(TAG).e("update() Exception ",e)
        }
        return ret
    }
}
