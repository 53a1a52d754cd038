/*
 * Tells each registered listener, one after another, that the task is waiting or paused.
 */
package com.talrira.mxbaking.upload

import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

suspend fun notifyUploadWaitOrPauseTask(task: MaterialUploadTaskInfo) {
    MaterialUploadManager.instance.getListeners().forEach {
        it.onUploadWaitOrPause(task)
    }
}
