/*
 * Persists the given upload task's current fields through MaterialUploadDatabaseHelper as a
 * suspend call.
 */
package com.talrira.mxbaking.upload

import com.talrira.mxbaking.db.MaterialUploadDatabaseHelper
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

internal suspend fun updateTaskInfoWork(taskInfo: MaterialUploadTaskInfo) {
    MaterialUploadDatabaseHelper.updateMaterialUploadInfo(taskInfo)
}
