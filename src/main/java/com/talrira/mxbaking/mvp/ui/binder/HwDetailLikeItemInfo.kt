/*
 * Wraps a PostInfo as the item type for the like-list row.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.PostInfo

data class HwDetailLikeItemInfo(
    var postInfo: PostInfo
)
