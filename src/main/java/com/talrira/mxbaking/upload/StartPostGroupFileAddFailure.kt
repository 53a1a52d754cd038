/*
 * Hands a failed task to the manager's notifyUploadFailure; nothing is retried or deleted here.
 */
package com.talrira.mxbaking.upload

import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

suspend fun startPostGroupFileAddFailure(task: MaterialUploadTaskInfo){
    with(MaterialUploadManager.instance){
        notifyUploadFailure(task)
    }
}
