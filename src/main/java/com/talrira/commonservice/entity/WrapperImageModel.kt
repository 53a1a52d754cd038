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
) : IThumbViewInfo {
    override fun setBounds(bounds: Rect?) {
        this.bounds = bounds
    }

    override fun getBounds() = bounds

    override fun getLocalUrl() = localImageUri

    override fun getThumbUrl() = thumbUrl

    override fun getUrl() = image_url

    override fun getEncryptUrl(): String? = null
}
