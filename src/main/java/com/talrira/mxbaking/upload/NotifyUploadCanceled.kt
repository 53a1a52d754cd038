/*
 * Sends a cancellation to each listener registered on MaterialUploadManager, in iteration order.
 */
package com.talrira.mxbaking.upload

import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

fun notifyUploadCanceled(task: MaterialUploadTaskInfo) {
    MaterialUploadManager.listeners.forEach {
        it.onUploadCanceled(task)
    }
}
