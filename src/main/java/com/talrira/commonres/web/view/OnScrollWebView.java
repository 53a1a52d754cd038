/*
 * WebView that reports each scroll change to an optional OnScrollChangedCallback, with the new
 * position and the change from the previous one. The callback is set and read through its
 * accessors and dropped when the view detaches.
 */
package com.talrira.commonres.web.view;

import android.content.Context;
import android.util.AttributeSet;

import com.orhanobut.logger.Logger;

public class OnScrollWebView extends LollipopFixedWebView {

    private String TAG = OnScrollWebView.class.getSimpleName();

    public OnScrollWebView(Context context) {
        super(context);
    }

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public OnScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing the callback keeps the view from holding on to the host. It has to be set
        // again if the view is attached later.
        mOnScrollChangedCallback = null;
    }

    @Override
    protected void onScrollChanged(int l,
                                   int t,
                                   int oldl,
                                   int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Deltas are new minus old. Scrolling from y 120 to 200 gives dy 80, and back to 150 gives
        // dy -50. The callback receives the absolute l and t together with these deltas.
        int dx = l - oldl;
        int dy = t - oldt;
        Logger.t(TAG).d("onScrollChanged " + "oldX is : ====== " + oldl + "\n" + "Xis : ===== " + l + "\n" + "oldY is  ; ===== " + oldt + "\n" + "Y is  ；===== " + t + "\n"+ "dx is ： ======= " + dx+"\n"+"dy is: ====== " + dy);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t, dx, dy);
        }
    }

    /**
     * Impliment in the activity/fragment/view that you want to listen to the
     * webview
     */
    public interface OnScrollChangedCallback {
        public void onScroll(int l,
                             int t,
                             int dx,
                             int dy);
    }

    public void setOnScrollChangedCallback(
            final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

}
