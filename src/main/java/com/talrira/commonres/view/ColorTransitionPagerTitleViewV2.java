/*
 * Pager title whose text colour blends between the normal and selected colours as the pager
 * scrolls; onSelected and onDeselected do nothing, so the colour comes only from onLeave and
 * onEnter.
 */
package com.talrira.commonres.view;

import android.content.Context;
import android.util.AttributeSet;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

public class ColorTransitionPagerTitleViewV2 extends SimplePagerTitleViewV2 {

    public ColorTransitionPagerTitleViewV2(Context context) {
        super(context);
    }

    @Override public void onSelected(int index, int totalCount) {}

    @Override public void onDeselected(int index, int totalCount) {}

    @Override public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // At leavePercent 0 the text keeps the selected colour, and at 1 it reaches the normal
        // colour.
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Blends the other way: normal colour at enterPercent 0, selected colour at 1.
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }

    public ColorTransitionPagerTitleViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTransitionPagerTitleViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
