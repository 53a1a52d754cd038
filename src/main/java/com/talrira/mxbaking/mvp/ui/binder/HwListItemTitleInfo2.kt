/*
 * Holds a title resource id, as a class distinct from HwListItemTitleInfo.
 */
package com.talrira.mxbaking.mvp.ui.binder

data class HwListItemTitleInfo2(var titleResId: Int)
