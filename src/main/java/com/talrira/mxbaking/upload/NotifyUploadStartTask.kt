/*
 * Tells every registered upload listener, in list order, that the given task has started.
 */
package com.talrira.mxbaking.upload

import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

suspend fun notifyUploadStartTask(task: MaterialUploadTaskInfo) {
    MaterialUploadManager.instance.getListeners().forEach {
        it.onUploadStart(task)
    }
}
