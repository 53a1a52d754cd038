/*
 * Holds the camp and an album-mode flag for a purchase session title.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.CampInfo

class ProgramPurchaseSessionTitle(
    var camp:CampInfo? = null,
    var albumMode:Boolean = false
)
