/*
 * A container for a pull-to-refresh header that measures and positions only its first child. The
 * child always keeps its full natural height, and it is laid out so that its bottom edge meets
 * this layout's bottom. When this layout is shorter than the child, the child's top lies above the
 * layout's top and only the lower part shows. The layout's own size comes from the default View
 * measurement, so whoever sizes this view controls how much of the header shows.
 */
package com.talrira.commonservice.ui.view.overscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RefreshHeaderLayout extends ViewGroup {
    public RefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public RefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only child 0 is positioned; any further children are never laid out.
     */
    private void layoutChildren() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        if (getChildCount() > 0) {
            final View child = getChildAt(0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // checkLayoutParams admits only this class's LayoutParams, which extend
            // MarginLayoutParams, so this cast holds for attached children.
            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft =  paddingLeft + lp.leftMargin;
            // bottom-align the child so that only its lower part shows while the header is partly pulled
            int childTop =  paddingTop + lp.topMargin - (childHeight - height);
            child.layout(childLeft, childTop, childLeft + childWidth , childTop + childHeight);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill this layout in both directions.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Java picks the overload at compile time here, so the ViewGroup.LayoutParams constructor
        // runs: only width and height carry over, and the margins start at zero.
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first child is measured, and its width is fitted to this layout's width spec
        // minus padding and margins.
        if (getChildCount() > 0) {
            final View child = getChildAt(0);

            final int widthUsed = 0;
            final int heightUsed = 0;

            // the child is measured with an unspecified height so it keeps its full height
            final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measureChildWithMargins(child, widthMeasureSpec, widthUsed, childHeightMeasureSpec, heightUsed);
        }
        // Measuring the child does not change this layout's own size, which View's default
        // measurement sets from the incoming specs and the suggested minimum.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
        public LayoutParams(int width, int height) {
            super(width, height);
        }
        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
