/*
 * Holds a private, late-initialized list of picture views for upload.
 */
package com.talrira.mxbaking.upload

import com.talrira.commonservice.entity.IUploadPictureView

class UploadPictureHolder {

    private lateinit var pictures: ArrayList<IUploadPictureView>
}
