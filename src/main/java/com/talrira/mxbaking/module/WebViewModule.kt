/*
 * Keeps the web view screen passed at construction and returns it; it also retypes WebViewModel as
 * WebViewDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.WebViewView
import com.talrira.mxbaking.contract.WebViewDataSource
import com.talrira.mxbaking.mvp.model.WebViewModel

class WebViewModule {
    private val view: WebViewView

    constructor(view: WebViewView) {
        this.view = view
    }

    fun getView() = view

    /**
     * Returns the same model object, unwrapped.
     */
    fun asDataSource(model: WebViewModel): WebViewDataSource = model
}
