/*
 * Pairs a NationCodeInfo with a mutable flag for whether it is selected.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.NationCodeInfo

class NationCodeItemInfo(var info: NationCodeInfo, var isSelected: Boolean = false)
