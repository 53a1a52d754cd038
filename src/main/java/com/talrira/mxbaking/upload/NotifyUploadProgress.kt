/*
 * Passes the task, progress, currentSize and totalSize unchanged to onUploadProgressChange on each
 * MaterialUploadManager listener, in iteration order.
 */
package com.talrira.mxbaking.upload

import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

fun notifyUploadProgress(
    task: MaterialUploadTaskInfo,
    progress: Int,
    currentSize: Long,
    totalSize: Long
) {
    MaterialUploadManager.listeners.forEach {
        it.onUploadProgressChange(task, progress, currentSize, totalSize)
    }

}
