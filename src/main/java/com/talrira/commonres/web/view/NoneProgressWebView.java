/*
 * WebView that applies fixed settings, forwards page progress and titles to host listeners, and
 * serves the page's file inputs through an external picker activity. Construction passes the
 * context through getFixedContext, installs an anonymous chrome client, reads the error-title
 * string and then applies the settings. A file request stores its callback in mUploadMessage or
 * mUploadMessage5 and launches a picker through UpperContextMessenger or the enclosing fragment.
 * The host must later hand the result to onActivityResult, which delivers it and clears the field.
 * Detaching from the window drops the listeners and any pending callback.
 */
package com.talrira.commonres.web.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;

import com.talrira.commonres.R;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;

/**
 * 不带进度条的WebView
 */
public class NoneProgressWebView extends OnScrollWebView {
    private static final String TAG = NoneProgressWebView.class.getSimpleName();

    public static final  String TYPE_IMAGE = "image";
    public static final  String TYPE_VIDEO = "video";

    /**
     * Together with the two domain constants, this makes isBinggoUrlInfo treat a title as a URL
     * and suppress it.
     */
    public static final  String H5_SUFFIX = ".html";
    public static final  String MIDOMAIN = "webapp.example";

    /**
     * Request codes sent with the picker intents and matched again in onActivityResult. The
     * openFileChooser path uses the first and onShowFileChooser the second, so the two must stay
     * distinct.
     */
    public static final int FILECHOOSER_RESULTCODE = 5173;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;

    /**
     * 网页打不开
     */
    public       String                   cantOpenWebPage;
    /**
     * web页面内容读取进度监听
     */
    protected    IWebviewProgressListener mIWebviewProgressListener;
    /**
     * 更新web页面title监听器
     */
    protected    onUpdateInfoListener     mOnUpdateInfoListener;
    /**
     * 持有的activity的context和fragment
     */
    protected    UpperContextMessenger    mUpperContextMessenger;
    /**
     * web页面选择文件回调结果
     */
    private      ValueCallback<Uri>       mUploadMessage;
    /**
     * Multi-URI callback from onShowFileChooser. It holds at most one pending request and is
     * nulled once answered, when launching fails, or on detach.
     */
    private      ValueCallback<Uri[]>     mUploadMessage5;
    /**
     * Holds the same value as MIDOMAIN; both are checked in isBinggoUrlInfo.
     */
    public static final String MITESTDOMAIN = "webapp.example";


    /**
     * getFixedContext runs once for super and once for init. On API 21-22 each call builds a
     * separate context, so init reads the string resource and settings through its own copy.
     */
    public NoneProgressWebView(Context context) {
        super(getFixedContext(context));
        init(getFixedContext(context));
    }

    /**
     * Static because it runs inside the super(...) argument, before the instance exists.
     */
    private static Context getFixedContext(Context context) {
        return Build.VERSION.SDK_INT < 23 && Build.VERSION.SDK_INT >= 21 ?
                context.createConfigurationContext(new Configuration()) : context;
    }

    public NoneProgressWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        init(getFixedContext(context));
    }

    public NoneProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
        init(getFixedContext(context));
    }

    private void init(Context context) {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Each progress value is passed to the listener unchanged, before the default
                // handling.
                Logger.t(TAG).d("onProgressChanged newProgress is  ;===== " + progress);
                if (null != mIWebviewProgressListener) {
                    mIWebviewProgressListener.onProgressChanged(view, progress);
                }
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.t(TAG).d("TITLE === " +title);
                // Titles that look like URLs, file names or error placeholders stop here, so
                // updateTitleInfo only receives other titles.
                if (NoneProgressWebView.this.isBinggoUrlInfo(title)) return;
                if (null != mOnUpdateInfoListener) {
                    mOnUpdateInfoListener.updateTitleInfo(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                Logger.t(TAG).d("onShowFileChooser  5.0");
                // Only one chooser request is kept. An earlier unanswered callback is answered
                // with null so that request ends before the new one is stored.
                if (mUploadMessage5 != null) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                }
                mUploadMessage5 = filePathCallback;

                // createIntent builds a picker intent from the page's input attributes;
                // CATEGORY_OPENABLE restricts results to content that can be opened as a stream.
                Intent intent = fileChooserParams.createIntent();
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (fileChooserParams.getAcceptTypes()!=null && fileChooserParams.getAcceptTypes().length>0 )
                {
                    String mType = fileChooserParams.getAcceptTypes()[0];
                    if (StringUtils.isNotBlank(mType) && (mType.toLowerCase().contains(TYPE_IMAGE) || mType.toLowerCase().contains(TYPE_VIDEO)))
                    {
                        intent.setType(mType);
                    }else {
                        intent.setType("*/*");
                    }
                }

                try {
                    // A host-supplied messenger takes precedence; otherwise the request goes
                    // through the fragment found by FragmentManager.findFragment.
                    if (null != mUpperContextMessenger) {
                        mUpperContextMessenger.startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                    } else {
                        try {
                            FragmentManager.findFragment(NoneProgressWebView.this).startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            // findFragment throws IllegalStateException when this view is not
                            // inside a fragment. The stored callback is released and the platform
                            // default answers instead, which returns false unless overridden.
                            mUploadMessage5 = null;
                            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                        }
                    }
                } catch (ActivityNotFoundException e) {
                    // No activity can handle the intent, so the same fallback applies. Clearing
                    // the field makes a later result with this request code return early.
                    mUploadMessage5 = null;
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
                // true tells WebView the app will answer filePathCallback later, through
                // onActivityResult.
                return true;
            }

            // Single-file entry point that builds its own ACTION_GET_CONTENT intent, wraps it in a
            // chooser titled "File Browser" and expects the answer under FILECHOOSER_RESULTCODE.
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                //版本4.1
                Logger.t(TAG).d("openFileChooser  4.1 ");
                mUploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (StringUtils.isNotBlank(acceptType) && (acceptType.toLowerCase().contains(TYPE_IMAGE)
                        || acceptType.toLowerCase().contains(TYPE_VIDEO)))
                {
                    intent.setType(acceptType);
                }else {
                    intent.setType("*/*");
                }

                if (null != mUpperContextMessenger) {
                    mUpperContextMessenger.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
                } else {
                    try {
                        FragmentManager.findFragment(NoneProgressWebView.this).startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
                    } catch (Exception e) {
                        // A launch failure is only printed; mUploadMessage stays stored until a
                        // FILECHOOSER_RESULTCODE result or detaching clears it.
                        e.printStackTrace();
                    }
                }
            }
        });
        // isBinggoUrlInfo compares titles against this text, so a page whose title equals it is
        // not reported.
        cantOpenWebPage = context.getString(R.string.tips_cant_open_webpage);
        initWebViewSettings(context);
    }

    /**
     * Called from init while the constructor is still running, so an override in a subclass runs
     * before that subclass's own field initializers.
     */
    protected void initWebViewSettings(Context applicationContext) {
        Logger.t(TAG).d("initWebViewSettings");
        final WebSettings webSettings = this.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setSupportMultipleWindows(true); //适应_blank
        webSettings.setBuiltInZoomControls(false);
        // Hides the on-screen zoom controls by calling setDisplayZoomControls(false) reflectively.
        setZoomControlGoneX(webSettings, new Object[]{false});//也是现实和隐藏放大缩小按钮
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");
        /** 设置插件 */
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Images load automatically on API 19 and later and are held back on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true); //图片异步渲染
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true); //Js交互支持。
        Logger.t(TAG).d("useragent  is : ====== " + webSettings.getUserAgentString());
        // The default agent string is handed to WebViewUtils.getCustomUserAgent and the returned
        // string replaces it. The log lines before and after show both values.
        String customUserAgent = WebViewUtils.getCustomUserAgent(applicationContext, webSettings.getUserAgentString());
        // 设置 User-Agent
        webSettings.setUserAgentString(customUserAgent);
        Logger.t(TAG).d("useragent  is : ====== " + webSettings.getUserAgentString());
        // Requests skip the cache and always load from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // On API 21 and later, an https page may load some http subresources such as images and
        // media under the compatibility mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);  //允许 https 页面加载 http 图片、媒体等资源
        }
    }

    /**
     * 去掉顶部的title
     * @param title
     * @return
     */
    protected boolean isBinggoUrlInfo(String title) {
        return StringUtils.isNotEmpty(title) && (title.contains(MIDOMAIN)
                || title.contains(MITESTDOMAIN) || title.endsWith(H5_SUFFIX)
                || title.equals(cantOpenWebPage) || title.startsWith("http://")
                || title.startsWith("https://") || "about:blank".equals(title)
                || (title.contains("404") && title.toLowerCase().contains("not")
                && title.toLowerCase().contains("found")) || "default".equals(title));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The host activity or fragment must forward its results here. The request code picks
        // which stored callback is answered, and other codes are ignored.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            Logger.t(TAG).d("onActivityResult  4.1 ");
            if (null == mUploadMessage)
                return;
            // A cancelled pick or missing data delivers null, which still completes the page's
            // request; for example, RESULT_CANCELED gives null.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            Logger.t(TAG).d("onActivityResult  5.0 ");
            if (null == mUploadMessage5)
                return;
            // Fully qualified because the inner WebChromeClient class hides the platform name in
            // this file. parseResult returns the chosen URIs, or null for a cancelled pick.
            Uri[] results = android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            mUploadMessage5.onReceiveValue(results);
            // Cleared after delivery, so a repeated result for the same code hits the early
            // return.
            mUploadMessage5 = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops references to host objects once the view leaves the window. A picker result
        // arriving afterwards finds null callbacks and is ignored.
        super.onDetachedFromWindow();
        mOnUpdateInfoListener = null;
        mIWebviewProgressListener = null;
        mUpperContextMessenger = null;
        mUploadMessage = null;
        mUploadMessage5 = null;
    }

    @Override
    protected void onScrollChanged(int l,
                                   int t,
                                   int oldl,
                                   int oldt) {
        // Only delegates, so OnScrollWebView still computes deltas and calls its callback.
        super.onScrollChanged(l, t, oldl, oldt);

    }

    /**
     * Base for the anonymous client built in init; its progress override only calls the platform
     * method.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView webview, int progress) {
            super.onProgressChanged(webview, progress);
        }

    }

    /**
     * Receives titles from onReceivedTitle after isBinggoUrlInfo has filtered them.
     */
    public interface onUpdateInfoListener {
        void updateTitleInfo(final String title);
    }

    /**
     * Lets the host start the picker intent from its own activity or fragment, which must then
     * pass the result back through onActivityResult.
     */
    public interface UpperContextMessenger {
        void startActivityForResult(final Intent intent, final int requestCode);
    }

    /**
     * Each setter replaces the previous listener. Detaching clears them all, so they must be set
     * again if the view is reattached.
     */
    public void setIWebviewProgressListener(IWebviewProgressListener webviewProgressListener) {
        this.mIWebviewProgressListener = webviewProgressListener;
    }

    public void setOnUpdateInfoListener(onUpdateInfoListener onUpdateInfoListener) {
        this.mOnUpdateInfoListener = onUpdateInfoListener;
    }

    public void setUpperContextMessenger(UpperContextMessenger upperContextMessenger) {
        this.mUpperContextMessenger = upperContextMessenger;
    }

    /**
     * 通过反射调用setDisplayZoomControls隐藏缩放按钮
     * @param webSettings
     * @param paramVars
     */
    public void setZoomControlGoneX(WebSettings webSettings, Object[] paramVars) {
        // Searches the runtime class's public methods for setDisplayZoomControls and calls it with
        // false on the first match, then stops. If no such method exists nothing happens, and any
        // reflection failure is only printed.
        Class webSettingsClass = webSettings.getClass();

        try {
            Class[] partypes = new Class[paramVars.length];
            int i = 0;

            for (Object p : paramVars) {
                partypes[i++] = p.getClass();
            }

            Method[] methods = webSettingsClass.getMethods();

            for (i = 0; i < methods.length; ++i) {
                if (methods[i].getName().equals("setDisplayZoomControls")) {
                    try {
                        methods[i].invoke(webSettings, new Object[]{false});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
