/*
 * Bridges a permission request to the chat presenter: on grant it runs the callback, and on denial
 * it lets the presenter's fragment handle the denied permissions.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.utils.PermissionListener
import com.talrira.commonsdk.utils.handleDeniedPermissions

class PermissionRequestCallback(private val callback: () -> Unit, private val presenter: ChatPresenter) : PermissionListener() {
    override fun onDenied(deniedPermissions: List<String>) {
        // If the presenter has no fragment, the denials are dropped.
        presenter.getFragment()?.let {
            it.handleDeniedPermissions(deniedPermissions)
        }
    }

    override fun onGranted() {
        callback()
    }
}
