/*
 * Suspending wrapper that hands the given task list unchanged to
 * MaterialUploadDatabaseHelper.deleteAllMaterialUploadInfo and can only be called from a
 * coroutine.
 */
package com.talrira.mxbaking.upload

import com.talrira.mxbaking.db.MaterialUploadDatabaseHelper
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

suspend fun deleteAllTaskInfo(taskInfos: List<MaterialUploadTaskInfo>) {
    MaterialUploadDatabaseHelper.deleteAllMaterialUploadInfo(taskInfos)
}
