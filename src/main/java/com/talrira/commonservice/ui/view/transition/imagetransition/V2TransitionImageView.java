/*
 * Overrides the bounds calculation so the image rect covers the whole padded content area of the
 * view.
 */
package com.talrira.commonservice.ui.view.transition.imagetransition;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * V2 的首帧transition，图片填充模式为全显模式。
 */
public class V2TransitionImageView extends TransitionImageView {
    public V2TransitionImageView(Context context) {
        super(context);
    }

    public V2TransitionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public V2TransitionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RectF calculateBounds() {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // (availableWidth - availableWidth) is always 0, so left equals the left padding. For
        // example, a 200×100 view with 10px padding on every side yields RectF(10, 10, 190, 90).
        float left = getPaddingLeft() +
                (availableWidth - availableWidth) / 2f;
        float top = getPaddingTop() +
                (availableHeight - availableHeight) / 2f;

        return new RectF(left, top, left + availableWidth, top + availableHeight);
    }
}
