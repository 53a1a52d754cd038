/*
 * Suspending wrapper that passes a list of upload task records straight to
 * MaterialUploadDatabaseHelper.insertMaterialUploadInfo, so it must run inside a coroutine.
 */
package com.talrira.mxbaking.upload

import com.talrira.mxbaking.db.MaterialUploadDatabaseHelper
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

suspend fun addTaskInfo2DataBase(tasks: List<MaterialUploadTaskInfo>) {
    MaterialUploadDatabaseHelper.insertMaterialUploadInfo(tasks)
}
