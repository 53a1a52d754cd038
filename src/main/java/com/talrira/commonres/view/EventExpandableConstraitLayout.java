/*
 * Turns a vertical drag that starts over this expandable layout into an up or down callback and
 * takes the gesture away from its children. onInterceptTouchEvent records the ACTION_DOWN
 * position. On each ACTION_MOVE it compares the offset from that position with the system touch
 * slop. A mostly vertical offset past the slop calls the registered Event and returns true, so
 * later events of the gesture go to this view's onTouchEvent. Detection runs only while
 * compatToggle is true and an Event is set.
 */
package com.talrira.commonres.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;

import com.talrira.commonres.view.expand.ExpandableConstraitLayout;
import com.orhanobut.logger.Logger;

public class EventExpandableConstraitLayout extends ExpandableConstraitLayout {
    public static String TAG = EventExpandableConstraitLayout.class.getSimpleName();

    /**
     * Pointer id followed across multi-touch: set on ACTION_DOWN and ACTION_POINTER_DOWN, and
     * reassigned in onPointerUp when that pointer lifts.
     */
    private int mActivePointerId;
    private int mInterceptX;
    private int mInterceptY;

    /**
     * When false, moves are never intercepted by this class and every event goes to the default
     * interception.
     */
    private boolean compatToggle = true;
    /**
     * Receiver of the up and down callbacks; while null, no move is intercepted here.
     */
    private Event mEvent;

    public void setCompatToggle(boolean compatToggle) {
        this.compatToggle = compatToggle;
    }

    public void setEvent(Event mEvent) {
        this.mEvent = mEvent;
    }

    public EventExpandableConstraitLayout(Context context) {
        super(context);
    }

    public EventExpandableConstraitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onPointerUp(MotionEvent ev) {
        final int actionIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, actionIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = actionIndex == 0 ? 1 : 0;
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // At ACTION_DOWN the only pointer is at index 0, and its coordinates become the
                // origin for every later move offset in the gesture.
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                mInterceptX = x;
                mInterceptY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the ACTION_DOWN position, not the previous move. It
                // must pass the touch slop and be more vertical than horizontal to intercept.
                int deltaY = y - mInterceptY;
                int deltaX = x - mInterceptX;
                // The slop comes from the system configuration, scaled for the screen density, so
                // the threshold is the same physical distance on every device.
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (compatToggle && mEvent != null
                        && Math.abs(deltaY) > touchSlop && Math.abs(deltaY) > Math.abs(deltaX)) {
                    // Example with a slop of 8: down at y=100, then a move to y=112 with x drift 3
                    // gives deltaY 12, past the slop and larger than 3, so onMoveDown fires. A
                    // move to y=95 instead gives -5, inside the slop, so nothing fires.
                    if (deltaY > 0) {
                        mEvent.onMoveDown();
                        return true;
                    } else if (deltaY < 0) {
                        mEvent.onMoveUp();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                final int index = MotionEventCompat.getActionIndex(ev);
                // A finger that touches down while others are held becomes the active pointer.
                mActivePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
        }

        // A move within the slop or mostly horizontal, toggle off or no Event falls through to
        // the default interception.
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs each action code before deferring to the base class.
        Logger.t(TAG).d("onTouchEvent event action is : ====== " + event.getAction());
        return super.onTouchEvent(event);
    }

    public interface Event {
        void onMoveUp();

        void onMoveDown();
    }
}
