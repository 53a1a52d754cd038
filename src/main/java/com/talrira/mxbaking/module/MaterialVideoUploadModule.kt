/*
 * Holds a MaterialVideoUploadView from construction and returns that same object from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.MaterialVideoUploadView

class MaterialVideoUploadModule(private val view: MaterialVideoUploadView) {
    fun getView(): MaterialVideoUploadView = view
}
