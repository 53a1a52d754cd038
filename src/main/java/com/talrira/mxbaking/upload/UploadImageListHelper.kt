/*
 * Uploads a list of picture models one at a time through OssClientManager, optionally compressing
 * each local image first, and reports cancel, failure, progress and success to a
 * PicListUploadListener. uploadMediaList copies the models and rewinds the cursor.
 * compressAndUploadCurrent then picks the model at uploadIndex, and uploadImage sends it with a
 * shared UploadLogger. That logger's success handler stores the remote URL, advances uploadIndex
 * and starts the next image, so the batch moves forward only on each success. mediaList,
 * uploadIndex and the listener are shared state, so a new batch should begin only after the
 * previous one ends or reset has run.
 */
package com.talrira.mxbaking.upload

import com.talrira.commonsdk.utils.hashedFileName
import com.talrira.commonsdk.utils.ImageCompressUtil
import com.talrira.commonsdk.utils.LogUtil
import com.blankj.utilcode.util.ThreadUtils
import com.talrira.commonservice.entity.IUploadPictureView
import com.talrira.mxbaking.upload.core.OssClientManager
import com.orhanobut.logger.Logger
import com.talrira.mxbaking.upload.core.listener.UploadLogger
import top.zibin.luban.OnCompressListener
import java.io.File

/**
 * When runOnUiThread is true, every notification is posted through ThreadUtils.runOnUiThread;
 * otherwise it runs on whatever thread the upload or compression callback fires on.
 */
class UploadImageListHelper @JvmOverloads constructor(private var callback: PicListUploadListener?, private val runOnUiThread: Boolean = true) {

    /**
     * Created on the first upload and reused for every later image until reset detaches and clears
     * it.
     */
    private var ossListener: UploadLogger? = null
    /**
     * Collects the hashed remote file name of each image sent; it is cleared at the start of each
     * batch and by reset.
     */
    private val compressedPaths = ArrayList<String>()
    private val mediaList = ArrayList<IUploadPictureView>()
    /**
     * Cursor into mediaList naming the image being uploaded; it advances only when an upload
     * succeeds.
     */
    private var uploadIndex: Int = 0

    companion object {
        private const val TAG = "UploadImageHelper"
    }

    private fun notifyUploadCanceled() {
        callback?.run {
            Logger.t(TAG).d("取消图片上传")
            if (runOnUiThread) {
                ThreadUtils.runOnUiThread { onPicListUploadCanceled(mediaList) }
            } else {
                onPicListUploadCanceled(mediaList)
            }
        }
    }

    private fun notifyUploadFailure(mediaListInfo: MutableList<IUploadPictureView>) {
        callback?.run {
            Logger.t(TAG).d("图片上传失败 ")
            if (runOnUiThread) {
                ThreadUtils.runOnUiThread { onPicListUploadFailure(mediaListInfo) }
            } else {
                onPicListUploadFailure(mediaListInfo)
            }
        }
    }

    private fun uploadImage(path: String?, compress: Boolean) {
        hashedFileName(path, "png").let { fileName ->
            compressedPaths.add(fileName)
            if (ossListener == null) {
                ossListener = object : UploadLogger {

                    override fun logMessage(objectKey: String?, localPath: String?, remoteUrl: String?) {
                        Logger.t(TAG).d("onUploadSuccess remoteUrl is : ===== " + remoteUrl)
                        // Stores the URL on the model at the cursor, then advances it: with three
                        // models, the third success makes uploadIndex 3, which exceeds size - 1 =
                        // 2 and ends the batch with success.
                        mediaList[uploadIndex].setRemoteCoverUrl(remoteUrl)
                        uploadIndex++
                        if ((uploadIndex) > mediaList.size - 1) {
                            notifyUploadSuccess()
                        } else {
                            compressAndUploadCurrent(compress)
                        }
                    }

                    override fun logInfo(objectKey: String?, localPath: String?) {
                        // A failed upload ends the batch; the cursor stays put and no later image
                        // is tried.
                        notifyUploadFailure(mediaList)
                    }

                    override fun logDebug(objectKey: String?, localPath: String?) {
                        notifyUploadCanceled()
                    }

                    override fun logProgress(objectKey: String?, localPath: String?, uploaded: Long, total: Long) {
                        val lengthF = mediaList.size.toFloat()
                        // Overall percent is the share of finished images plus the current image's
                        // fraction of one share: with 4 images, uploadIndex 1 and 50 of 100 bytes
                        // sent, 100/4 + 0.5*100/4 = 37.5, truncated to 37.
                        notifyUploadProgress(((uploadIndex * 100f) / lengthF + uploaded * 1f / total * 100 / lengthF).toInt())
                    }

                    override fun logEvent(objectKey: String?, localPath: String?) {

                    }

                }
            }
            OssClientManager.uploadImage(path, fileName, ossListener)
            Logger.t(TAG).d("after OssClientManager upload action")
        }
    }

    private fun compressAndUploadCurrent(compress: Boolean) {
        // An empty batch is reported as a failure right away instead of ending silently.
        if (mediaList.isEmpty()) {
            Logger.t(TAG).d("传入的数组为空")
            notifyUploadFailure(mediaList)
            return
        }

        // Once the cursor is past the last model nothing is uploaded, so a call at that point does
        // nothing.
        if (uploadIndex < mediaList.size) {
            val validImagePath = mediaList[uploadIndex].getLocalCoverUri()
            if (compress) {
                ImageCompressUtil.compress(validImagePath, listener = object : OnCompressListener {

                    override fun onStart() {
                        LogUtil.debug(this, "开始压缩")
                    }

                    override fun onSuccess(file: File?) {
                        LogUtil.debug(this, "压缩成功： " + file?.absolutePath)
                        // 准备就绪, 进行上传
                        if (!file?.absolutePath.isNullOrBlank()) {
                            uploadImage(file?.absolutePath, compress)
                        } else {
                            notifyUploadFailure(mediaList)
                        }
                    }

                    override fun onError(e: Throwable?) {
                        LogUtil.debug(this, "压缩失败： " + e)
                        // 准备就绪, 进行上传
                        uploadImage(validImagePath, compress)
                    }

                })
            } else {
                // Without compression the local path must be non-blank; a null or blank one fails
                // the batch.
                if (!validImagePath.isNullOrBlank()) {
                    uploadImage(validImagePath, compress)
                } else {
                    notifyUploadFailure(mediaList)
                }
            }
        }
    }

    private fun notifyUploadProgress(progress: Int) {
        callback?.run {
            Logger.t(TAG).d("image upload progress : $progress")
            if (runOnUiThread) {
                ThreadUtils.runOnUiThread { onPicListUploadProgress(mediaList, progress) }
            } else {
                onPicListUploadProgress(mediaList, progress)
            }
        }
    }

    private fun notifyUploadSuccess() {
        callback?.run {
            Logger.t(TAG).d("图片上传成功")
            if (runOnUiThread) {
                ThreadUtils.runOnUiThread { onPicListUploadSucc(mediaList) }
            } else {
                onPicListUploadSucc(mediaList)
            }
        }
    }

    /**
     * Clearing callback turns every notify method into a no-op, since each one runs only through
     * callback?.run.
     */
    fun reset() {
        compressedPaths.clear()
        mediaList.clear()
        uploadIndex = 0
        OssClientManager.dettach(ossListener)
        ossListener = null
        callback = null
    }

    /**
     * The models are copied into mediaList, so later changes to the caller's list do not affect
     * this batch; compress defaults to false.
     */
    fun uploadMediaList(mediaModels: List<IUploadPictureView>, compress: Boolean = false) {
        compressedPaths.clear()
        this.mediaList.clear()
        this.mediaList.addAll(mediaModels)
        uploadIndex = 0

        compressAndUploadCurrent(compress)
    }

}
