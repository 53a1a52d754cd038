package com.talrira.commonres.web.jockey;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页与客户端的消息桥：网页发来的事件按类型交给 on 注册的处理器；send 把事件发给网页。
 */
public interface Jockey {
    /**
     * Several handlers may share one type, and each runs for every event of that type.
     */
    void on(String type, JockeyHandler handler);

    void send(String type, WebView toWebView, Object withPayload);

    /** 在 webView 上打开 JavaScript 并接管它的 WebViewClient */
    void configure(WebView webView);

    /** 接管后其余页面回调转给这个 client */
    void setWebViewClient(WebViewClient client);
}
