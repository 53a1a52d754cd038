/*
 * Wraps a PostInfo for the multi-image row and exposes its images from either the consult content
 * or the post's own content.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.WrapperImageModel

data class HwMoreImgItemInfo(val info: PostInfo, val consult: Boolean = false) {
    // content entries of type 2 carry an image
    val imgs: List<WrapperImageModel>?
        get() {
            if (consult) {
                // This is null if consult or its content is missing, and type-2 entries that lack
                // an image are skipped.
                return info.consult?.content?.filter { it.type == 2 }?.mapNotNull { it.image }
            }
            return info.content?.filter { it.type == 2 }?.mapNotNull { it.image }
        }
}
