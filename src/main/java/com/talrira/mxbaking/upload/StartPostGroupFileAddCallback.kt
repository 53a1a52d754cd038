/*
 * Builds a task's completion callback that launches the suspend success or failure handler in a
 * new GlobalScope coroutine.
 */
package com.talrira.mxbaking.upload

import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun startPostGroupFileAddCallback(task: MaterialUploadTaskInfo) : (Boolean, CommonDataModel<MaterialInfo>?, Throwable?) -> Unit {
    return { success, bean, error ->
        if (success && bean?.data != null) {
            GlobalScope.launch {
                startPostGroupFileAddSuccess(task, bean)
            }
        } else {
            GlobalScope.launch {
                startPostGroupFileAddFailure(task)
            }
        }
    }
}
