/*
 * Removes one upload task from everywhere it is held: cancels the uploader's job for it, drops it
 * from the waiting queue and the running set, then deletes its stored record.
 */
package com.talrira.mxbaking.upload

import com.talrira.mxbaking.db.MaterialUploadDatabaseHelper
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

suspend fun removeTaskTask(taskInfo: MaterialUploadTaskInfo){
    with(MaterialUploadManager.instance) {
        val uploader = getUploaderOf(taskInfo.type)
        uploader.cancel(getUploadNameFor(taskInfo))

        if(getWaitingQueue().contains(taskInfo)){
            getWaitingQueue().remove(taskInfo)
        }
        if(getRunningTasks().contains(taskInfo)){
            getRunningTasks().remove(taskInfo)
        }
        MaterialUploadDatabaseHelper.deleteMaterialUploadInfo(taskInfo)
    }
}
