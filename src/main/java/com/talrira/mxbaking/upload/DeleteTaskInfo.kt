/*
 * Suspending wrapper that forwards one task record to
 * MaterialUploadDatabaseHelper.deleteMaterialUploadInfo and adds no checks of its own.
 */
package com.talrira.mxbaking.upload

import com.talrira.mxbaking.db.MaterialUploadDatabaseHelper
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

suspend fun deleteTaskInfo(taskInfo: MaterialUploadTaskInfo) {
    MaterialUploadDatabaseHelper.deleteMaterialUploadInfo(taskInfo)
}
