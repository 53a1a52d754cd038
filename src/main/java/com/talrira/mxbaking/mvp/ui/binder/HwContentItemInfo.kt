/*
 * Wraps a PostInfo as the item type that HwContentItemInfoViewBinder renders.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.PostInfo

data class HwContentItemInfo(
    var postInfo: PostInfo)
