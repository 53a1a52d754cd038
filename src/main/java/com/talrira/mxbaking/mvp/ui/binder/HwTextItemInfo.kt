/*
 * Pairs a post with a flag choosing truncated list or full display.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.PostInfo

data class HwTextItemInfo(val postInfo: PostInfo, var isList: Boolean = false)
