/*
 * Limits the height this NestedScrollView may take to maxHeight. setMaxHeight triggers a new
 * layout, and a value of zero or less leaves measuring unchanged.
 */
package com.talrira.commonres.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** 高度不超过 maxHeight（像素，0 为不限）的 NestedScrollView */
public class MaxHeightNestedScrollView extends NestedScrollView {
    private int maxHeight;

    public MaxHeightNestedScrollView(Context context) {
        super(context);
    }

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int limit = maxHeight;
            // An UNSPECIFIED spec offers no size, so only the cap applies. Otherwise the smaller
            // value wins: a cap of 400 under EXACTLY 300 becomes AT_MOST 300.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                limit = Math.min(limit, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
