/*
 * Holds one upload's state: the loggers waiting on it, its path, remote name and URL, the inner
 * OSS task, and a status where only STATUS_SUCC counts as success.
 */
package com.talrira.mxbaking.upload.core.entity

import androidx.annotation.Keep
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.talrira.mxbaking.upload.core.listener.UploadLogger

@Keep
class OssUploadTask @JvmOverloads constructor(
        @JvmField
        val callbacks: MutableList<UploadLogger> = mutableListOf(),
        var filePath: String? = null,
        var remoteName: String? = null,
        var remoteUrl: String? = null,
        var innerTask: OSSAsyncTask<PutObjectResult>? = null,
        var status: Int = STATUS_START) {

    fun addCallback(logger: UploadLogger?): Boolean {
        logger ?: return false
        // A logger is stored at most once; a repeat or null returns false.
        return if (logger !in callbacks) {
            callbacks.add(logger)
        } else {
            false
        }
    }

    /**
     * Returns false for null, and otherwise true only if the logger was in the list.
     */
    fun removeCallback(logger: UploadLogger?): Boolean {
        return logger?.let {
            callbacks.remove(it)
        } ?: false
    }

    val taskSucc: Boolean
        get() = status == STATUS_SUCC

    companion object {
        const val STATUS_START = 0
        const val STATUS_SUCC = 1
    }
}
