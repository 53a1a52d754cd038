/*
 * Callbacks for a host that follows a WebView's URL loading, page start and finish, progress,
 * missing-network errors and onSpringWebLoadFinish.
 */
package com.talrira.commonres.web.view;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface IWebViewClientListener {

    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onNoNetworkError(WebView webView);

    void onPageLoadingProgress(int progress);

    void onSpringWebLoadFinish(WebView view);
}
