/*
 * Suspending wrapper that returns whatever list
 * MaterialUploadDatabaseHelper.getAllMaterialUploadInfo produces, without filtering it.
 */
package com.talrira.mxbaking.upload

import com.talrira.mxbaking.db.MaterialUploadDatabaseHelper
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

suspend fun getAllTaskInfo(): List<MaterialUploadTaskInfo> {
    return MaterialUploadDatabaseHelper.getAllMaterialUploadInfo()
}
