/*
 * Holds a MaterialMediaUploadView from construction and returns that same instance from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.MaterialMediaUploadView

class MaterialMediaUploadModule(private val view: MaterialMediaUploadView) {
    fun getView(): MaterialMediaUploadView = view
}
