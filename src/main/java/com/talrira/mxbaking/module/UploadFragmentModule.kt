/*
 * Holds a MaterialImageUploadView from construction and returns that same object from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.MaterialImageUploadView

class UploadFragmentModule(private val view: MaterialImageUploadView) {
    fun getView(): MaterialImageUploadView = view
}
