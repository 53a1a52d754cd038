/*
 * Carries a dialog title with flags: export allowed, download not, by default.
 */
package com.talrira.mxbaking.mvp.ui.binder

data class ClassDetailDialogTitleInfo(
        var title: String,
        var canExport: Boolean = true,
        var canDownload: Boolean = false
)
