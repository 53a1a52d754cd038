/*
 * Wraps one SimpleVideoInfo as an item for the video upload list.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonsdk.base.entity.SimpleVideoInfo

data class MaterialVideoUploadItemInfo(
    val info: SimpleVideoInfo
)
