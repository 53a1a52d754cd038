package com.talrira.mxbaking.upload

import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

/**
 * What MaterialUploadManager reports about the material uploads it runs; every call comes on the
 * main thread.
 */
interface UploadListener {
    fun onUploadStart(task: MaterialUploadTaskInfo?)

    fun onUploadProgressChange(task: MaterialUploadTaskInfo?, progress: Int, currentSize: Long, totalSize: Long)

    fun onUploadFailure(task: MaterialUploadTaskInfo?)

    fun onUploadSuccess(task: MaterialUploadTaskInfo?, info: MaterialInfo?)

    fun onUploadCanceled(task: MaterialUploadTaskInfo?)

    fun onUploadWaitOrPause(task: MaterialUploadTaskInfo?)

    fun onUploadFinish(task: MaterialUploadTaskInfo?)
}
