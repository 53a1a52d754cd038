/*
 * A RecyclerView that, while compatToggle is on, declines to intercept a move whose horizontal
 * distance from the touch-down point exceeds its vertical distance. This leaves such drags to the
 * child views. All other moves and actions fall back to RecyclerView's own interception. The down
 * coordinates are stored on ACTION_DOWN, so every later move in the gesture is measured from that
 * first point. Each call to either touch method is logged with its raw action value.
 */
package com.talrira.mxbaking.mvp.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

public class OptiRecyclerview extends RecyclerView {
    public static String TAG = OptiRecyclerview.class.getSimpleName();
    /**
     * Starts on; setCompatToggle(false) makes every move defer to RecyclerView's normal
     * interception.
     */
    private boolean compatToggle =true;
    private int mInterceptX;
    private int mInterceptY;
    private int mActivePointerId;

    public OptiRecyclerview(Context context) {
        super(context);
    }

    public OptiRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OptiRecyclerview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Logger.t(TAG).d("onTouchEvent event action is : ====== " + ev.getAction());

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger.t(TAG).d("onInterceptTouchEvent event action is : ====== " + ev.getAction());
        // Coordinates are relative to this view and truncated to whole pixels.
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        boolean intercept = false;

        int action = MotionEventCompat.getActionMasked(ev);
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // For example, after a down at (100,200), a move to (160,220) gives 60 against 20
                // and is not intercepted; a move to (110,260) gives 10 against 60 and goes to
                // RecyclerView. Equal distances also go to RecyclerView.
                int deltaX = x - mInterceptX;
                int deltaY = y - mInterceptY;
                // mostly horizontal moves are left to the children
                if (compatToggle && Math.abs(deltaX) > Math.abs(deltaY)) {
                    intercept = false;
                } else {
                    intercept = super.onInterceptTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mActivePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                intercept = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                mInterceptX = x;
                mInterceptY = y;
                // The down event is still passed to RecyclerView so it records its own starting
                // point for later moves.
                intercept = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                intercept = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
            // ACTION_UP, ACTION_CANCEL and any other action simply defer to RecyclerView.
            default:
                intercept = super.onInterceptTouchEvent(ev);
        }

        return intercept;
    }

    /**
     * If the lifted pointer was the active one, the active pointer moves to index 1 when index 0
     * lifted, and to index 0 otherwise. For example, with two fingers down, lifting index 0 makes
     * the pointer at index 1 active.
     */
    private void onPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == mActivePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    public void setCompatToggle(boolean compatToggle) {
        this.compatToggle = compatToggle;
    }
}
