/*
 * Wraps a web view inside a pull-to-refresh container and drives a separate progress bar, error
 * panel and white cover view from the web view's page callbacks. The internal client installed on
 * the web view handles each page start, finish, error and redirect first, then forwards the event
 * to an optional caller-supplied client and to an optional listener. A page start begins the bar's
 * timed auto animation. A page finish or a progress report of 100 hurries that animation to its
 * end, and whichever animation completes calls finishOperation to reveal either the page or the
 * error panel. Network changes are listened to only while the view is attached, so a failed load
 * still inside its progress window is reloaded when connectivity returns.
 */
package com.talrira.commonres.web.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.talrira.commonres.R;
import com.talrira.commonsdk.extend.ViewKt;
import com.orhanobut.logger.Logger;

import org.apache.commons.lang3.StringUtils;

public class SpringWebView extends ConstraintLayout implements NetworkUtils.OnNetworkStatusChangedListener {

    public static String TAG = SpringWebView.class.getSimpleName();

    private SpringGitView springview;
    private NoneProgressWebView webview;

    private WebviewProgressBar pbWebview;
    private LinearLayout llError;
    private View viewWhiteBoard;
    /**
     * When false, page starts leave the progress bar hidden; setUseDefaultLoadView also applies
     * the choice at once.
     */
    private boolean isUseDefaultLoadView = true;
    /**
     * Set when a page start launches the progress animation and cleared by finishOperation;
     * together with the bar's net-reload flag it decides whether a finish should end the
     * animation.
     */
    private boolean isPagedStarted = false;
    /**
     * Checked before starting the progress animation on a page start; finishOperation sets it
     * true.
     */
    private boolean isPagedFinished = true;
    /**
     * Receives page events; it is cleared on detach, so it must be set again after the view is
     * re-attached.
     */
    private IWebViewClientListener iWebViewClientListener;
    /**
     * Optional caller client that the internal client forwards to; it is not the client installed
     * on the web view.
     */
    private WebViewClient mWebViewClient;
    /**
     * Last progress value reported by the web view, kept so that repeated reports of 100 end the
     * progress animation only once.
     */
    private int tempProgress;

    public SpringWebView(Context context) {
        super(context);
        init(context);
    }

    public SpringWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpringWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns the internal forwarding client installed on the web view, not the one passed to
     * setWebViewClient.
     */
    public WebViewClient getWebViewClient() {
        return selftClient;
    }

    public NoneProgressWebView getWebview() {
        return webview;
    }

    public void loadUrl(String url) {
        setWebviewHostName(WebViewUtils.getUriHostName(url));
        if (webview == null) {
            return;
        }
        if (URLUtil.isNetworkUrl(url) || isLocalUrl(url)) {
            webview.loadUrl(url);
        } else {
            webview.loadData(url, "text/html; charset=UTF-8", null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregistration in onDetachedFromWindow, so the network callback lives
        // only while the view is attached.
        registNetChangeListener();
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        onNetConnected();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listener here means no page events reach it after detachment, even if
        // loading continues.
        iWebViewClientListener = null;
        unregistNetChangeListener();
    }

    @Override
    public void onDisconnected() {
    }

    public void setFooterEnable(boolean enable) {
        if (springview != null) {
            springview.setEnableFooter(enable);
        }
    }

    public void setHeaderEnable(boolean enable) {
        if (springview != null) {
            springview.setEnableHeader(enable);
        }
    }

    public void setOnUpdateInfoListener(NoneProgressWebView.onUpdateInfoListener onUpdateInfoListener) {
        if (webview != null) {
            webview.setOnUpdateInfoListener(onUpdateInfoListener);
        }
    }

    public void setUseDefaultLoadView(boolean useDefaultLoadView) {
        isUseDefaultLoadView = useDefaultLoadView;
        if (isUseDefaultLoadView) {
            ViewKt.setVisibilityIfChanged(pbWebview, VISIBLE);
        } else {
            ViewKt.setVisibilityIfChanged(pbWebview, GONE);
        }
    }

    public void setWebViewClient(WebViewClient mWebViewClient) {
        this.mWebViewClient = mWebViewClient;
    }

    public void setWebViewClientListener(IWebViewClientListener iWebViewClientListener) {
        this.iWebViewClientListener = iWebViewClientListener;
    }

    public void setWebviewHostName(String webviewHostName) {
        // Updates the label only when the refresh header exists and contains a TextView with this
        // id. A blank host, such as the null produced for inline HTML, is replaced by the default
        // name before formatting.
        View view = springview.getHeaderView();
        if (view != null && view.findViewById(R.id.tv_web_host) instanceof TextView) {
            if (StringUtils.isBlank(webviewHostName)) {
                webviewHostName = "m.webhost.example";
            }
            ((TextView) (view.findViewById(R.id.tv_web_host))).setText(getContext().getString(R.string.spring_webview_header_format, webviewHostName));
        }
    }

    /**
     * Marks the bar as errored and swaps the page for the white cover; the error panel itself
     * appears later, when showWebviewAndWhiteBoard runs at the end of the progress animation.
     */
    private void errorOperation() {
        pbWebview.setPageError(true);
        ViewKt.setVisibilityIfChanged(webview, GONE);
        ViewKt.setVisibilityIfChanged(viewWhiteBoard, VISIBLE);
    }

    /**
     * Common end point of both progress animations: shows the page or the error panel according to
     * the bar's error flag, removes the white cover, resets the page-start flags and notifies the
     * listener.
     */
    private void finishOperation() {
        Logger.t(TAG).d("finishOperation");
        showWebviewAndWhiteBoard();
        ViewKt.setVisibilityIfChanged(viewWhiteBoard, GONE);
        isPagedStarted = false;
        isPagedFinished = true;
        if (iWebViewClientListener != null) {
            iWebViewClientListener.onSpringWebLoadFinish(webview);
        }
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_spring_webview, this, true);
        springview = findViewById(R.id.springview);
        webview = findViewById(R.id.webview);
        pbWebview = findViewById(R.id.pb_webview);
        llError = findViewById(R.id.ll_error);
        viewWhiteBoard = findViewById(R.id.view_white_board);

        // Progress reports are routed to onWebProgressChanged, which can end the progress
        // animation before onPageFinished arrives.
        webview.setIWebviewProgressListener((webview, i) -> onWebProgressChanged(webview, i));
        // The internal client is installed here so that every page event passes through the
        // progress and error handling before being forwarded.
        webview.setWebViewClient(selftClient);
        llError.setOnClickListener(view -> {
            onErrorRetryClick(view);
        });
    }

    private boolean isLocalUrl(String url) {
        return StringUtils.isNotBlank(url)
                && (url.startsWith("file://") || url.startsWith("content://"));
    }

    /**
     * Retry clears the error flag before reloading, so the next end of the progress animation
     * shows the page rather than the error panel again.
     */
    private void onErrorRetryClick(View view) {
        ViewKt.setVisibilityIfChanged(llError, GONE);
        ViewKt.setVisibilityIfChanged(viewWhiteBoard, VISIBLE);
        pbWebview.setPageError(false);
        webview.reload();
    }

    /**
     * Reloads only when the last load failed and the bar still counts as loading, meaning it is
     * under its 95% mark and within 14 seconds of starting. The net-reload flag makes
     * onPageStarted keep the running animation instead of restarting it.
     */
    private void onNetConnected() {
        Logger.t(TAG).e("onNetConnected");
        if (webview != null && pbWebview != null) {
            if (pbWebview.isPageError() && pbWebview.isLoadingProgress()) {
                pbWebview.setFromNetReload(true);
                pbWebview.setPageError(false);
                Logger.t(TAG).e("onNetConnected " + " reload");
                webview.reload();
            }
        }

    }

    private void onProgressEndAnimationDone() {
        Logger.t(TAG).d("progressOnPageEnd " + " onEnd to finish!");
        finishOperation();

    }

    private void onProgressStartAnimationDone() {
        Logger.t(TAG).d("progressOnPageStart " + " onEnd to finish!");
        finishOperation();
    }

    private void onWebProgressChanged(WebView webview, int progress) {
        Logger.t(TAG).d("onProgressChanged newProgress i s: ===== " + progress);
        // Ends the animation only for a tracked load (started by a page start or a network reload)
        // and only when the value changes to 100. For example, the reports 80, 100, 100 trigger it
        // once.
        if ((isPagedStarted || pbWebview.isFromNetReload()) && tempProgress != progress && progress == 100) {
            progressOnPageEnd();
        }
        tempProgress = progress;
        if (iWebViewClientListener != null) {
            iWebViewClientListener.onPageLoadingProgress(progress);
        }
    }

    /**
     * Reveals the page or the error panel immediately, then asks the bar to rush to its 95% mark.
     * The bar calls back only if its animation was still running and no error was set.
     */
    private void progressOnPageEnd() {
        Logger.t(TAG).d("progressOnPageEnd");
        showWebviewAndWhiteBoard();
        pbWebview.stopSmoothMoveProgress(() -> onProgressEndAnimationDone());
    }

    /**
     * Restarts the bar from zero. If the whole timed animation runs out before the page finishes,
     * its end callback still calls finishOperation.
     */
    private void progressOnPageStart() {
        Logger.t(TAG).d("progressOnPageStart");
        if (isUseDefaultLoadView) {
            ViewKt.setVisibilityIfChanged(pbWebview, VISIBLE);
        }
        pbWebview.autoSmoothMoveProgress(() -> onProgressStartAnimationDone());
    }

    private void registNetChangeListener() {
        NetworkUtils.registerNetworkStatusChangedListener(this);
    }

    /**
     * Installed on the web view in init. Each callback does its own progress handling before
     * forwarding to mWebViewClient and then to the listener.
     */
    private WebViewClient selftClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Logger.t(TAG).d(" onLoadResource");
            if (mWebViewClient != null) {
                mWebViewClient.onLoadResource(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.t(TAG).e(", onPageFinished, webview title = " + view.getTitle() + " ==== " + "=url is  :===== " + url);
            // Blank placeholder pages are ignored completely, including forwarding, so they never
            // disturb the progress state.
            if ("about:blank".equals(url)) {
                return;
            }
            // Turns automatic image loading back on once a page has finished, if it was off.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            // Only loads started by onPageStarted or by a network reload end the animation here;
            // the progress-report path may already have done so.
            if (isPagedStarted || pbWebview.isFromNetReload()) {
                progressOnPageEnd();
            }
            if (mWebViewClient != null) {
                mWebViewClient.onPageFinished(view, url);
            }

            if (iWebViewClientListener != null) {
                iWebViewClientListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.t(TAG).e(" onPageStarted");
            if ("about:blank".equals(url)) {
                return;
            }

            // During a network reload the animation already running continues, with its last stage
            // stretched to 12 seconds, instead of restarting from zero.
            if (isPagedFinished && !pbWebview.isFromNetReload()) {
                isPagedStarted = true;
                progressOnPageStart();
            }

            if (mWebViewClient != null) {
                mWebViewClient.onPageStarted(view, url, favicon);
            }

            if (iWebViewClientListener != null) {
                iWebViewClientListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.t(TAG).e("onReceivedError->" + "code:" + errorCode + "->description:" + description + "->failingUrl:" + failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error marks the page as failed; the error panel appears when the progress
            // animation finishes.
            errorOperation();
            if (mWebViewClient != null) {
                mWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger.t(TAG).d("onReceivedSslError error url is  :===== " + error.getUrl());
            // reject pages whose certificate failed validation
            handler.cancel();

            // The caller client receives the handler after it has already been cancelled, and the
            // listener is told of a network error.
            if (mWebViewClient != null) {
                mWebViewClient.onReceivedSslError(view, handler, error);
            }

            if (iWebViewClientListener != null) {
                iWebViewClientListener.onNoNetworkError(view);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.t(TAG).d("shouldOverrideUrlLoading url is  :===== " + url);
            if ("about:blank".equals(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            // A caller-supplied client takes precedence. The listener decides only when no such
            // client is set; otherwise the default behaviour applies.
            if (mWebViewClient != null) {
                return mWebViewClient.shouldOverrideUrlLoading(view, url);
            } else if (iWebViewClientListener != null) {
                return iWebViewClientListener.shouldOverrideUrlLoading(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * Shows exactly one of the error panel and the web view, chosen by the bar's error flag; it
     * does not touch the white cover.
     */
    private void showWebviewAndWhiteBoard() {
        if (pbWebview.isPageError()) {
            ViewKt.setVisibilityIfChanged(llError, VISIBLE);
            ViewKt.setVisibilityIfChanged(webview, GONE);
        } else {
            ViewKt.setVisibilityIfChanged(llError, GONE);
            ViewKt.setVisibilityIfChanged(webview, VISIBLE);
        }
    }

    private void unregistNetChangeListener() {
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
    }
}
