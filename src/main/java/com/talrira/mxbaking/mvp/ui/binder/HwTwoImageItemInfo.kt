/*
 * Wraps a post shown as a card with two images.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.PostInfo

data class HwTwoImageItemInfo(val postInfo: PostInfo)
