package com.talrira.mxbaking.upload

import com.talrira.commonservice.entity.WrapperImageModel

/**
 * What UploadVideoHelper reports about the video it uploads; progress is in thousandths.
 */
interface VideoUploadListener {
    fun onVideoUploadSuccess(wrapperMediaModels: WrapperImageModel?)

    fun onVideoUploadCanceled(wrapperMediaModels: WrapperImageModel?)

    fun onVideoUploadFailure(wrapperMediaModels: WrapperImageModel?)

    fun onVideoUploadProgress(progress: Int)
}
