/*
 * Wraps a MaterialUploadTaskInfo, whose reference can be replaced, as a list item.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

data class MaterialTransmissionItemInfo(var taskInfo: MaterialUploadTaskInfo)
