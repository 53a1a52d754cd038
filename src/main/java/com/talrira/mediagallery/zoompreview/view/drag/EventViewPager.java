/*
 * A ViewPager that tells an optional listener about each touch event before normal handling. Move
 * events call onTouchEventMove, and up or cancel events call onTouchEventUp. The listener is set
 * through setEvent and cleared on detach. Exceptions from the base intercept check are caught and
 * treated as not intercepting.
 */
package com.talrira.mediagallery.zoompreview.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class EventViewPager extends ViewPager {

    private TouchEventListener mEvent;
    public String TAG = "EventViewPager";

    public EventViewPager(Context context) {
        super(context);
    }

    public EventViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setEvent(TouchEventListener mEvent) {
        this.mEvent = mEvent;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking removes the pointer index bits, so a second finger's pointer-up matches neither
        // branch.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_MOVE) {
            if (mEvent != null) {
                mEvent.onTouchEventMove();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mEvent != null) {
                mEvent.onTouchEventUp();
            }
        }
        Log.d(TAG, "dispatchTouchEvent action:===" + action);
        // The listener has already been called here, whether or not the pager then consumes the
        // event.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mEvent = null;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets children keep receiving events after a failed interception check.
        return false;
    }

    // Notified while a gesture moves and when it ends (up or cancel).
    public interface TouchEventListener {
        void onTouchEventMove();

        void onTouchEventUp();
    }
}
