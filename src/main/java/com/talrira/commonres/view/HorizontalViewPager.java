/*
 * Keeps horizontal paging working inside a vertically scrolling parent. On each touch down it
 * records the start point and tells the parent not to intercept. On each move it lets the parent
 * intercept again once vertical travel passes the touch slop and exceeds horizontal travel. Every
 * event still goes on to the normal ViewPager handling.
 */
package com.talrira.commonres.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * 放在可竖向滚动的容器里的 ViewPager：横向滑动占优时不让父容器拦截触摸。
 */
public class HorizontalViewPager extends ViewPager {
    private final int touchSlop;
    private float downX;
    private float downY;

    public HorizontalViewPager(Context context) {
        this(context, null);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // For example, with a slop of 16 px, a move of dx 5 and dy 20 hands the gesture to
                // the parent, while dx 30 and dy 20 keeps it here.
                if (dy > touchSlop && dy > dx) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
