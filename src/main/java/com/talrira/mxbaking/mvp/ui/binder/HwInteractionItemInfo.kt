/*
 * Holds the PostInfo whose like and comment counts one row shows.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.PostInfo

data class HwInteractionItemInfo(val postInfo: PostInfo)
