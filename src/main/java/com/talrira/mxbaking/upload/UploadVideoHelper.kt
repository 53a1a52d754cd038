/*
 * Uploads one video model's local file through OssClientManager and turns UploadLogger events into
 * VideoUploadListener calls on the UI thread. uploadVideo checks the model, builds or reuses a
 * listener bound to that model, then starts the upload. On success the listener writes the remote
 * URL into the model before reporting. reset detaches the listener and drops the callback, so
 * later events notify no one.
 */
package com.talrira.mxbaking.upload

import com.talrira.commonsdk.utils.hashedFileName
import com.blankj.utilcode.util.ThreadUtils
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.mxbaking.upload.core.OssClientManager
import com.orhanobut.logger.Logger
import com.talrira.mxbaking.upload.core.listener.UploadLogger

/**
 * <pre>
 *     desc   : 视频上传
 * </pre>
 */
class UploadVideoHelper(private var callback: VideoUploadListener?) {


    companion object {
        private const val TAG = "UploadVideoHelper"
    }

    private var ossListener: UploadLogger? = null

    /**
     * The model the current ossListener was built for; it is compared by identity to decide
     * whether that listener can be reused.
     */
    private var listenerVideo: WrapperImageModel? = null

    fun reset() {
        OssClientManager.dettach(ossListener)
        ossListener = null
        callback = null
    }

    fun uploadVideo(videoInfo: WrapperImageModel?) {
        // A null model is reported as a failure, and null is passed back to the callback.
        if (videoInfo == null) {
            ThreadUtils.runOnUiThread { callback?.onVideoUploadFailure(videoInfo) }
            return
        }
        // 任务提交
        videoInfo.localVideoUri?.let {
            if (it.isNotBlank()) {
                hashedFileName(videoInfo.localVideoUri, "mp4").let { fileName ->
                    Logger.t(TAG).d("待上传视频名 : $fileName")
                    try {
                        // The listener captures videoInfo; it is rebuilt whenever a different
                        // model is uploaded, so its callbacks refer to the current model.
                        if (ossListener == null || listenerVideo !== videoInfo) {
                            OssClientManager.dettach(ossListener)
                            listenerVideo = videoInfo
                            ossListener = object : UploadLogger {
                                override fun logInfo(objectKey: String?, localPath: String?) {
                                    Logger.t(TAG).d("onUploadFailure")
                                    ThreadUtils.runOnUiThread { callback?.onVideoUploadFailure(videoInfo) }
                                }

                                override fun logProgress(objectKey: String?, localPath: String?, uploaded: Long, total: Long) {
                                    if (callback != null) {
                                        // Progress is on a 0 to 1000 scale, not a percent: 250 of
                                        // 1000 bytes gives 0.25 * 1000 = 250.
                                        val progress: Int = (uploaded * 1f / total * 1000).toInt()
                                        Logger.t(TAG).d("视频上传进度: $progress")
                                        ThreadUtils.runOnUiThread { callback?.onVideoUploadProgress(progress) }
                                    }
                                }

                                override fun logDebug(objectKey: String?, localPath: String?) {
                                    ThreadUtils.runOnUiThread {
                                        callback?.onVideoUploadCanceled(videoInfo)
                                    }
                                }

                                override fun logMessage(objectKey: String?, localPath: String?, remoteUrl: String?) {
                                    Logger.t(TAG).d("视频上传成功后地址: $objectKey")
                                    ThreadUtils.runOnUiThread {
                                        // The URL is set on the model inside the same UI-thread
                                        // block and just before the success callback, so the
                                        // callback already sees video_url filled in.
                                        videoInfo.video_url = remoteUrl
                                        callback?.onVideoUploadSuccess(videoInfo)
                                    }
                                }

                                override fun logEvent(objectKey: String?, localPath: String?) {

                                }

                            }
                        }
                        OssClientManager.uploadVideo(videoInfo.localVideoUri, fileName, ossListener)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ThreadUtils.runOnUiThread { callback?.onVideoUploadFailure(videoInfo) }
                        Logger.t(TAG).d("OssClientManager upload exception is  ；===== " + e)
                    }
                    Logger.t(TAG).d("after OssClientManager upload action")
                }
            }
        }

    }
}
