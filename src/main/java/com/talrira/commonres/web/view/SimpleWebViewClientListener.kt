/*
 * Gives every IWebViewClientListener callback an empty body and answers false for URL overriding,
 * so subclasses override only the callbacks they need.
 */
package com.talrira.commonres.web.view

import android.graphics.Bitmap
import android.webkit.WebView

open class SimpleWebViewClientListener : IWebViewClientListener {

    override fun onSpringWebLoadFinish(view: WebView) {

    }

    override fun onNoNetworkError(view: WebView) = Unit

    /**
     * Returns false for every URL, including a null one.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?) = false

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) = Unit

    override fun onPageFinished(view: WebView, url: String?) = Unit

    override fun onPageLoadingProgress(progress: Int) = Unit
}
