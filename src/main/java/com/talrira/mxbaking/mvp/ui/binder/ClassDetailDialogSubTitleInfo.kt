/*
 * Carries the title text that the sub-title binder puts in its row.
 */
package com.talrira.mxbaking.mvp.ui.binder

data class ClassDetailDialogSubTitleInfo(
        var title: String
)
