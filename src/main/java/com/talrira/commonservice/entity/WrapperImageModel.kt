package com.talrira.commonservice.entity

import android.graphics.Rect
import android.os.Parcelable
import com.talrira.commonservice.entity.annotation.PoKo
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
    var thumbUrl: String? = null,
    var localImageUri: String? = null,
    var localVideoUri: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var bounds: Rect? = null
) : Parcelable
