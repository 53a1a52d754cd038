/*
 * Makes the colour-transition title apply the standard padding attributes given in a layout.
 */
package com.talrira.commonres.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 颜色随滑动渐变的标题；可放在布局里（内边距由布局或调用方给出）。
 */
public class PaddingTransitionPagerTitleView extends ColorTransitionPagerTitleViewV2 {

    public PaddingTransitionPagerTitleView(Context context) {
        super(context);
    }

    public PaddingTransitionPagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            int[] paddingAttrs = {android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom};
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, paddingAttrs);
            // Each index follows the order of paddingAttrs. Each side falls back to the view's
            // current padding, so only the sides set in the layout change.
            setPadding(a.getDimensionPixelSize(0, getPaddingLeft()), a.getDimensionPixelSize(1, getPaddingTop()),
                    a.getDimensionPixelSize(2, getPaddingRight()), a.getDimensionPixelSize(3, getPaddingBottom()));
            a.recycle();
        }
    }
}
