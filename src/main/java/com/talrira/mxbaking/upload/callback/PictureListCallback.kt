/*
 * Interface that reports an upload of a picture list: when it starts, its integer progress, its
 * success and its failure.
 */
package com.talrira.mxbaking.upload.callback

import com.talrira.commonservice.entity.IUploadPictureView

interface PictureListCallback {
    fun onStart(pictures: List<IUploadPictureView>)

    fun onProgress(
        pictures: List<IUploadPictureView>, progress: Int
    )

    fun onSuccess(pictures: List<IUploadPictureView>)

    fun onFailure(pictures: List<IUploadPictureView>)
}
