/*
 * Mutable holder pairing a MaterialInfo with a canDelete flag and an optional localUrl, null by
 * default.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.MaterialInfo

class MaterialItemInfo(
    var info: MaterialInfo,
    var canDelete: Boolean,
    var localUrl: String? = null
)
