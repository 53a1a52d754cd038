package com.talrira.mxbaking.upload

import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

/**
 * The record is deleted and the task leaves the running set before listeners hear of success;
 * the freed slot then goes to the next waiting task.
 */
suspend fun startPostGroupFileAddSuccess(task: MaterialUploadTaskInfo, bean: CommonDataModel<MaterialInfo>){
    with(MaterialUploadManager.instance){
        deleteTaskInfo(task)
        runningTasks.remove(task)
        // The callback only routes here when bean.data is non-null.
        notifyUploadSucc(task, bean.data!!)
        scheduleUploads(false)
    }
}
