/*
 * Carries the list of tips that VipTipsBinder shows in one horizontal row.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.ColumnTip

class VipTipsCard(
        val tips: List<ColumnTip>
)
