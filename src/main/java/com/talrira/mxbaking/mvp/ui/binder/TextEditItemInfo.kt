/*
 * Holds editable text, its hint and a default max count of 140.
 */
package com.talrira.mxbaking.mvp.ui.binder

data class TextEditItemInfo(
    var content: String = "",
    val textHint: String = "",
    val maxCount: Int = 140
)
