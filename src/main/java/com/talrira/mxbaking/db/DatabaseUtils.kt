/*
 * Names the database files and tables the db package uses, and resets download rows left mid-run
 * in status 1 or 2.
 */
package com.talrira.mxbaking.db

import androidx.sqlite.db.SupportSQLiteDatabase

internal const val DB_NAME = "mx_bake.db"

internal const val DOWNLOAD_TABLE_NAME = "tb_download"

internal const val UPLOAD_MATERIAL_TABLE_NAME = "tb_material_upload"

internal const val DB_NAME_VIDEO_MSG = "subtitle.sqlite"
internal const val TABLE_NAME_VIDEO_MSG = "subtitle"


// Moves download tasks left in status 1 or 2 to status 3 and flags them as abnormally exited
fun fixAbnormalState(db: SupportSQLiteDatabase) {
    db.beginTransaction()
    try {
        db.execSQL("UPDATE $DOWNLOAD_TABLE_NAME SET status = 3, abnormalExit = \"1\" WHERE status = 1")
        db.execSQL("UPDATE $DOWNLOAD_TABLE_NAME SET status = 3, abnormalExit = \"1\" WHERE status = 2")
        // Reached only if both updates succeed; if either throws, endTransaction in finally rolls
        // both back, so no row is half-moved.
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
}
