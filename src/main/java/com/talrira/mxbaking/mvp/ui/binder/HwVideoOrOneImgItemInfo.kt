/*
 * Wraps a post for the video or single-image row, and consult chooses whether the media is looked
 * up in the post's consult content or in its own content.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.PostContentInfo
import com.talrira.commonservice.entity.PostInfo

data class HwVideoOrOneImgItemInfo(
    val postInfo: PostInfo,
    //网友追问状态
    val consult: Boolean = false
) {
    // content type 3 = video
    fun getVideoInfo(): PostContentInfo? {
        // Returns the first matching entry, or null when the chosen content is missing or holds no
        // match.
        return if (consult)
            postInfo.consult?.content?.find { it.type == 3 }
        else postInfo.content?.find { it.type == 3 }
    }

    // content type 2 = image
    fun getImgInfo(): PostContentInfo? {
        return if (consult)
            postInfo.consult?.content?.find { it.type == 2 }
        else postInfo.content?.find { it.type == 2 }
    }
}
