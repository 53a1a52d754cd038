/*
 * WebView whose constructors all pass the given context through getFixedContext before reaching
 * WebView. The substitution therefore applies however the view is created, whether in code or
 * inflated from layout XML.
 */
package com.talrira.commonres.web.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    // On API 21-22 the WebView is created with a fresh configuration context
    private static Context getFixedContext(Context context) {
        // Example: on SDK 21 or 22 a new context built from an empty Configuration is returned; on
        // SDK 19 or on 23 and later the caller's context is used unchanged.
        return Build.VERSION.SDK_INT < 23 && Build.VERSION.SDK_INT >= 21 ?
                context.createConfigurationContext(new Configuration()) : context;
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * WebView's four-argument constructor exists only from API 21, hence the target API marker.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }
}
