package com.talrira.mxbaking.upload

import callback.PushStreamCallback

class ImageUploadCallback(private val scheduleAfterUpload: Boolean) : PushStreamCallback {
    // Resumes queued uploads only once both flags are set and scheduling was requested.
    override fun onSuccess() {
        MaterialUploadManager.run {
            // Each callback sets one flag and checks the other, so whichever of the two succeeds
            // second triggers scheduling.
            isNetworkReady = true
            if (isWifiReady && scheduleAfterUpload) {
                scheduleUploads(true)
            }
        }
    }

    override fun onError(e: Throwable?) {

    }

}
