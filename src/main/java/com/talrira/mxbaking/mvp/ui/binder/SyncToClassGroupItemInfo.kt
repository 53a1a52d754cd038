/*
 * Carries the on or off state of the sync-to-class-group switch row.
 */
package com.talrira.mxbaking.mvp.ui.binder

data class SyncToClassGroupItemInfo(
    var isSync: Boolean = false
)
