package com.talrira.mxbaking.upload

import com.talrira.commonservice.entity.IUploadPictureView

/**
 * What UploadImageListHelper reports about the list it uploads; every call hands over the whole list.
 */
interface PicListUploadListener {
    fun onPicListUploadProgress(args: MutableList<IUploadPictureView>, progress: Int)

    fun onPicListUploadCanceled(args: MutableList<IUploadPictureView>)

    fun onPicListUploadSucc(args: MutableList<IUploadPictureView>)

    fun onPicListUploadFailure(args: MutableList<IUploadPictureView>)
}
