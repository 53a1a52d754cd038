package com.talrira.mxbaking.upload

import callback.PushStreamCallback

class VideoUploadCallback(private val scheduleAfterUpload: Boolean) :
    PushStreamCallback {
    // Resumes queued uploads only once both flags are set and scheduling was requested.
    override fun onSuccess() {
        MaterialUploadManager.run {
            // Mirrors ImageUploadCallback with the flags swapped, so scheduling runs once, after
            // whichever callback finishes second.
            isWifiReady = true
            if (isNetworkReady && scheduleAfterUpload) {
                scheduleUploads(true)
            }
        }
    }

    override fun onError(e: Throwable?) {

    }
}
