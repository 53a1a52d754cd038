/*
 * Subclass of SmartRefreshLayout that adds no behaviour of its own; each constructor forwards to a
 * superclass constructor, so all refresh handling comes from the library.
 */
package com.talrira.commonres.recyclerview.smart;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PullRefreshLayout extends SmartRefreshLayout {

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }
}
