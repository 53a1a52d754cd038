/*
 * Holds one PostInfo as the item type for the user-info row.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.PostInfo

data class HwUserInfoItemInfo(
    val postInfo: PostInfo
)
