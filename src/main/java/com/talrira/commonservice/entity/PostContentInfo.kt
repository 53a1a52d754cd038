package com.talrira.commonservice.entity

import android.os.Parcelable
import com.talrira.commonservice.entity.annotation.PoKo
import kotlinx.parcelize.Parcelize

/**
 * One piece of a post's content. type 1: text, 2: image, 3: video.
 */
@PoKo
@Parcelize
data class PostContentInfo(
    var type: Int = 0,
    var text: String? = null,
    var image: WrapperImageModel? = null,
    var video: WrapperImageModel? = null
) : Parcelable
