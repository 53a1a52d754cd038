/*
 * Wires image uploads to the shared model's OSS parameter fetch, as an observable or a blocking
 * call.
 */
package com.talrira.mxbaking.upload.core

// upload type 0: images
class ImageUploader : AbsUploader(0) {
    override fun createParamObservable() = OssClientManager.ossManageModel.fetchOssParam()

    override fun createParamCall() = OssClientManager.ossManageModel.fetchOssParamSync()

}
