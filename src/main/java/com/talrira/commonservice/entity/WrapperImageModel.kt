package com.talrira.commonservice.entity

import android.graphics.Rect
import com.talrira.commonservice.entity.annotation.PoKo
import com.talrira.mediagallery.zoompreview.IThumbViewInfo
import kotlinx.parcelize.Parcelize

/**
 * An image or a video of a post: its server urls, the local files picked before upload, its size,
 * and the on-screen bounds a preview zooms from.
 */
@PoKo
@Parcelize
data class WrapperImageModel(
    var image_url: String? = null,
    var video_url: String? = null,
    @get:JvmName("thumbUrlValue") var thumbUrl: String? = null,
    var localImageUri: String? = null,
    var localVideoUri: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    @get:JvmName("boundsValue") @set:JvmName("boundsValue") var bounds: Rect? = null,
    // the "add" card at the end of a publish media grid, not a picked file
    var isAddStatus: Boolean = false
) : IThumbViewInfo, IUploadPictureView {
    // upload state while UploadImageListHelper sends the local image (a video's cover) up
    private var uploadProgress = 0
    /**
     * These body fields are not constructor properties, so Parcelize does not write them. Upload
     * state is lost when the model is parcelled and restored.
     */
    private var uploading = false
    private var needRetry = false
    private var waiting = false
    private var uploadStatus = 0

    /**
     * The bounds and thumbUrl accessors are renamed on the JVM (boundsValue, thumbUrlValue) so
     * they do not clash with these interface overrides.
     */
    override fun setBounds(bounds: Rect?) {
        this.bounds = bounds
    }

    override fun getBounds() = bounds

    /**
     * The same local image is also returned as the local cover.
     */
    override fun getLocalUrl() = localImageUri

    override fun getThumbUrl() = thumbUrl

    override fun getUrl() = image_url

    /**
     * This model never has an encrypted url.
     */
    override fun getEncryptUrl(): String? = null

    override fun getUploadProgress() = uploadProgress

    override fun setUploadProgress(v: Int) { uploadProgress = v }

    override fun getLocalCoverUri() = localImageUri

    override fun setUploading(isUploading: Boolean) { uploading = isUploading }

    override fun isNeedRetry() = needRetry

    override fun setNeedRetry(isNeedRetry: Boolean) { needRetry = isNeedRetry }

    override fun setUploadStatus(status: Int) { uploadStatus = status }

    override fun isWaiting() = waiting

    override fun setWaiting(isWaiting: Boolean) { waiting = isWaiting }

    /**
     * Once the cover upload finishes, the remote url replaces image_url, which is what getUrl
     * returns.
     */
    override fun setRemoteCoverUrl(url: String?) { image_url = url }
}
