/*
 * Base ViewGroup for the custom refresh headers and footers in this package. It stretches every
 * visible child to fill its own bounds, reports a spinner style kept in a protected field that
 * subclasses overwrite, and returns itself as the component view. All other refresh-component and
 * state-listener callbacks are empty or return fixed defaults. A subclass therefore overrides only
 * the hooks it needs and can call super on the rest without side effects.
 */
package com.talrira.commonres.recyclerview.smart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public abstract class InternalAbstract extends ViewGroup implements RefreshComponent, OnStateChangedListener {

    /**
     * Starts as FixedFront, and each subclass constructor here sets it again; the footers also
     * have a setter that replaces it.
     */
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.FixedFront;

    public InternalAbstract(Context context) {
        this(context, null);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every visible child is measured at exactly this view's size, the size onLayout gives it.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0, len = getChildCount(); i < len; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0, len = getChildCount(); i < len; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Coordinates are relative to this view, so a parent laid out at l=100, r=400 gives
            // each child a box 300 wide, placed at the top-left corner.
            child.layout(0, 0, r - l, b - t);
        }
    }

    public InternalAbstract(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean autoOpen(int i, float v, boolean b) {
        return false;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean b) {
        return 0;
    }

    @Override
    public void onHorizontalDrag(float v, int i, int i1) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int i, int i1) {

    }

    @Override
    public void onMoving(boolean b, float v, int i, int i1, int i2) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int i, int i1) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int i, int i1) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState refreshState, RefreshState refreshState1) {

    }

    @Override
    public void setPrimaryColors(int... ints) {

    }
}
