package com.talrira.mxbaking.upload.core

// upload type 1: videos
class VideoUploader : AbsUploader(1) {
    /**
     * Fetches the video (VOD) OSS parameters through the shared model.
     */
    override fun createParamObservable() = OssClientManager.INSTANCE.ossManageModel.fetchVodOssParam()

    override fun createParamCall() = OssClientManager.INSTANCE.ossManageModel.fetchVodOssParamSync()
}
