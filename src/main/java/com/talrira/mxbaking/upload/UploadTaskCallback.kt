/*
 * Bridges uploader events for one MaterialUploadTaskInfo into MaterialUploadManager: each callback
 * may mutate the shared task object, then launches a GlobalScope coroutine to persist it and
 * notify listeners. Cancel and failure both check uploaded_state 2 first and route that case to
 * the wait-or-pause notification instead. Failure and success write states 4 and 3 before
 * persisting. Failure also drops the task from runningTasks and reschedules.
 */
package com.talrira.mxbaking.upload

import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import uploader.UploadListener

class UploadTaskCallback(private val task: MaterialUploadTaskInfo) : UploadListener {
    override fun onUploadCanceled(uploadTaskId: String?, mxMaterialId: String?) {
        GlobalScope.launch {
            if (task.uploaded_state == 2) {
                MaterialUploadManager.instance.notifyUploadWaitOrPauseFor(task)
            } else {
                MaterialUploadManager.instance.notifyUploadCanceledFor(task)
            }
        }
    }

    override fun onUploadFailure(uploadTaskId: String?, mxMaterialId: String?) {
        GlobalScope.launch {
            if (task.uploaded_state == 2) {
                MaterialUploadManager.instance.notifyUploadWaitOrPauseFor(task)
            } else {
                task.uploaded_state = 4
                MaterialUploadManager.instance.updateTaskInfo(task)
                MaterialUploadManager.instance.notifyUploadFailureFor(task)
            }
            // Runs after either branch, so the task leaves runningTasks before
            // scheduleUploads(false) is invoked.
            MaterialUploadManager.instance.runningTasks.remove(task)
            MaterialUploadManager.instance.scheduleUploads(false)
        }
    }

    override fun onUploadSuccess(uploadTaskId: String?, vid: String?, url: String?) {
        // Set before launching, so the task already reads 3 when the coroutine persists it; a null
        // url is passed on as an empty string.
        task.uploaded_state = 3
        GlobalScope.launch {
            MaterialUploadManager.instance.notifyUploadFinishFor(task)
            MaterialUploadManager.instance.updateTaskInfo(task)
            MaterialUploadManager.instance.startPostGroupFileAdd(task, url ?: "")
        }
    }

    override fun onUploadProgress(
            uploadTaskId: String?,
            mxMaterialId: String?,
            currentSize: Long,
            totalSize: Long
    ) {
        // progress in whole percent; only changes are persisted and reported
        val progress = (currentSize * 1.0f / totalSize * 100).toInt()
        if (task.progress != progress) {
            task.uploaded_size = currentSize
            GlobalScope.launch {
                MaterialUploadManager.instance.updateTaskInfo(task)
                MaterialUploadManager.instance.notifyUploadProgress(
                        task,
                        progress,
                        currentSize,
                        totalSize
                )
            }
        }
    }

    override fun onUploadStart(uploadTaskId: String?, mxMaterialId: String?) {
    }
}
