/*
 * Measures itself at the parent's width and a fixed 150 dp height, then lays its children out as a
 * LinearLayout within exactly those bounds.
 */
package com.talrira.mxbaking.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 功能:缓存消息的layout <br>
 */
public class ListViewContainerLayout extends LinearLayout {

    public ListViewContainerLayout(Context context) {
        super(context);
    }

    private int layoutHeight = SizeUtils.dp2px(150);
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specSize = 0;
        // getDefaultSize with 0 returns the spec size under AT_MOST or EXACTLY and 0 under
        // UNSPECIFIED, so the width comes from the parent; the height measured here is replaced
        // below.
        setMeasuredDimension(getDefaultSize(specSize, widthMeasureSpec), getDefaultSize(specSize, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        //高度不受父容器影响，最高可以根据键盘的弹弹出预留控件，只需要预留键盘的高度与软件的高度即可；
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(layoutHeight, View.MeasureSpec.EXACTLY);
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ListViewContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
