/*
 * Single callback for a WebView's loading progress, fed by NoneProgressWebView's chrome client.
 */
package com.talrira.commonres.web.view;

import android.webkit.WebView;

public interface IWebviewProgressListener {
    void onProgressChanged(WebView view, int newProgress);
}
