/*
 * Reports a finished upload to each registered listener, passing both the task and its resulting
 * material info.
 */
package com.talrira.mxbaking.upload

import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

suspend fun notifyUploadSuccTask(task: MaterialUploadTaskInfo, info: MaterialInfo) {
    MaterialUploadManager.instance.getListeners().forEach {
        it.onUploadSuccess(task, info)
    }
}
