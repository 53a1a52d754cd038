/*
 * Holds one Int resource id used as a list item's title.
 */
package com.talrira.mxbaking.mvp.ui.binder

data class HwListItemTitleInfo(var titleResId: Int)
