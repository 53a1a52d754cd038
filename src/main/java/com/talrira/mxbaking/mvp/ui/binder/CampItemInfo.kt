/*
 * Wraps a camp entry with a flag that chooses how its row is drawn and where a click leads.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.CampInfo

data class CampItemInfo(
    var info: CampInfo,
    var isPurchased: Boolean = true
)
