/*
 * Wraps a post shown as a card with three or more images.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.PostInfo

data class HwThreeOrMoreImgItemInfo(val info: PostInfo)
