/*
 * configure installs an inner WebViewClient that offers each URL to handle first and passes it to
 * the delegate from setWebViewClient only when handle declines it; page start and finish callbacks
 * go straight to the delegate. Handlers registered with on are kept per event type in registration
 * order, and every handler for a type runs for each matching event. send numbers outgoing events
 * with a counter that starts at 0 and rises by one per call.
 */
package com.talrira.commonres.web.jockey;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Jockey 消息桥：网页以 jockey://event/&lt;id&gt;?&lt;JSON {type, payload}&gt; 发来事件，处理后回
 * Jockey.triggerCallback(id)；客户端以 Jockey.trigger(type, id, payload) 发事件给网页。其余地址交给外面给的 WebViewClient。
 */
public class JockeyImpl implements Jockey {
    private static final String SCHEME = "jockey";

    /**
     * The lists are copy-on-write, so a handler may call on for its own type while that list is
     * being iterated.
     */
    private final Map<String, List<JockeyHandler>> handlers = new HashMap<>();
    private final Gson gson = new Gson();
    private WebViewClient delegate = new WebViewClient();
    private int messageCount = 0;

    public static Jockey getDefault() {
        return new JockeyImpl();
    }

    @Override
    public void on(String type, JockeyHandler handler) {
        List<JockeyHandler> list = handlers.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            handlers.put(type, list);
        }
        list.add(handler);
    }

    @Override
    public void send(String type, WebView toWebView, Object withPayload) {
        if (toWebView == null) return;
        // A null payload becomes the JavaScript literal null. Anything else is serialized to JSON
        // and inserted unquoted, so maps arrive in the page as objects.
        String payload = withPayload == null ? "null" : gson.toJson(withPayload);
        toWebView.evaluateJavascript(String.format("Jockey.trigger(\"%s\", %d, %s)", type, messageCount++, payload), null);
    }

    @Override
    public void configure(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Null restores a plain WebViewClient, so the forwarding client never calls through a null
        // delegate.
        delegate = client != null ? client : new WebViewClient();
    }

    private boolean handle(WebView view, Uri uri) {
        // Every jockey URL is consumed here, even when its host is not "event", so it never
        // reaches the delegate and never loads.
        if (uri == null || !SCHEME.equals(uri.getScheme())) return false;
        String id = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
        if ("event".equals(uri.getHost())) {
            String query = uri.getEncodedQuery();
            Map<Object, Object> envelope;
            try {
                // The query is URL-decoded before Gson parses it. A missing or unparsable query
                // leaves envelope null, and then no handler runs.
                envelope = query == null ? null
                        : gson.fromJson(Uri.decode(query), new TypeToken<Map<Object, Object>>() {}.getType());
            } catch (JsonParseException e) {
                envelope = null;
            }
            Object type = envelope == null ? null : envelope.get("type");
            Object payload = envelope == null ? null : envelope.get("payload");
            List<JockeyHandler> list = type == null ? null : handlers.get(type.toString());
            if (list != null) {
                for (JockeyHandler handler : list) {
                    //noinspection unchecked
                    handler.perform(payload instanceof Map ? (Map<Object, Object>) payload : new HashMap<>());
                }
            }
            // This runs for every event URL, whether or not a handler ran, so the page hears back
            // for each event it sends.
            view.evaluateJavascript(String.format("Jockey.triggerCallback(\"%s\")", id), null);
        }
        return true;
    }

    private final WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // handle runs first. Only URLs it declines are offered to the delegate, and the
            // delegate's answer decides whether the WebView loads them.
            return handle(view, request.getUrl()) || delegate.shouldOverrideUrlLoading(view, request);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handle(view, Uri.parse(url)) || delegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            delegate.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            delegate.onPageFinished(view, url);
        }
    };
}
