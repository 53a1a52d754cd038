/*
 * Wires video uploads to the shared model's VOD parameter fetch, as an observable or a blocking
 * call.
 */
package com.talrira.mxbaking.upload.core

// upload type 1: videos
class VideoUploader : AbsUploader(1) {
    override fun createParamObservable() = OssClientManager.ossManageModel.fetchVodOssParam()

    override fun createParamCall() = OssClientManager.ossManageModel.fetchVodOssParamSync()
}
