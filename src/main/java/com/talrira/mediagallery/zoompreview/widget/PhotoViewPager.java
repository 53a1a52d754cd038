/*
 * A ViewPager whose touch handling catches IllegalArgumentException thrown by the base class. In
 * that case it answers false rather than letting the event crash the app.
 */
package com.talrira.mediagallery.zoompreview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** 图片预览的 ViewPager：多指手势偶发的 pointerIndex 越界不致崩溃 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Answering false here means the gesture is not intercepted, so children keep
            // receiving it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
