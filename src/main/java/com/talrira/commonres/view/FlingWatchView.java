/*
 * Reports vertical flings made over this view to an OnFlingListener. While isAllowOnTouch is true,
 * every touch event goes to a GestureDetector. The detector's listener reaches the view through a
 * weak reference, reads the fling's vertical velocity and calls onFlingDownn or onFlingUp. The
 * listener is cleared on detach, so no callbacks reach it afterwards unless it is set again.
 */
package com.talrira.commonres.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

public class FlingWatchView extends View{
    private static final String TAG = "FlingWatchView";
    private GestureDetector mGestureDetector;

    private GestureDetectorListener mGestureDetectorListener;
    private OnFlingListener mOnFlingListener;
    /**
     * When false, onTouchEvent returns false without feeding the detector, so this view consumes
     * nothing and the touch is left to whatever else handles unconsumed events.
     */
    private boolean isAllowOnTouch = true;

    public FlingWatchView(Context context) {
        super(context);
        init(context);
    }

    public FlingWatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlingWatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mGestureDetectorListener = new GestureDetectorListener(this);
        mGestureDetector = new GestureDetector(context, mGestureDetectorListener);
    }


    public boolean isAllowOnTouch() {
        return isAllowOnTouch;
    }

    public void setAllowOnTouch(boolean allowOnTouch) {
        isAllowOnTouch = allowOnTouch;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the listener here stops flings from reaching a holder that may outlive the
        // view.
        mOnFlingListener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.t(TAG).d("onTouchEvent  ====  " + isAllowOnTouch);

        if (isAllowOnTouch) {
            mGestureDetector.onTouchEvent(event);
            // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
            // coming here, so the detector sees the whole stroke it needs to recognise a fling.
            // The detector's own return value is ignored.
            return true;
        }
        return false;
    }

    public void setmOnFlingListener(OnFlingListener mOnFlingListener) {
        this.mOnFlingListener = mOnFlingListener;
    }

    private static class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * The reference is weak so the detector's listener does not keep the view reachable. Once
         * it is cleared, the callbacks do nothing.
         */
        private WeakReference<FlingWatchView> activityReference;

        public GestureDetectorListener(FlingWatchView activity) {
            activityReference = new WeakReference<FlingWatchView>(activity);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Logger.t(TAG).d("onFling ===========  ");
            FlingWatchView playerPanel = activityReference.get();
            if (playerPanel != null && playerPanel.mOnFlingListener != null) {
                Logger.t(TAG).d("onFling ===========  velocityX:==" + velocityX + "====velocityY:===" + velocityY);
                // Screen y grows downward, so a positive velocityY is a downward fling. A velocity
                // of exactly zero fires neither callback.
                if (velocityY > 0) {
                    //response slide down
                    playerPanel.mOnFlingListener.onFlingDownn();
                } else if (velocityY < 0) {
                    //response slide up
                    playerPanel.mOnFlingListener.onFlingUp();
                }
            }
            return true;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Logger.t(TAG).d("onScroll ===========  distanceX:==" + distanceX + "====distanceY:===" + distanceY);
            FlingWatchView playerPanel = activityReference.get();
            if (playerPanel != null && playerPanel.mOnFlingListener != null) {
                // With a listener set, this defers to the base class; without one it returns
                // false.
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            return false;
        }
    }

    /**
     * Receives the direction of a vertical fling; both methods are called from touch handling on
     * the UI thread.
     */
    public interface OnFlingListener {
        void onFlingUp();
        void onFlingDownn();
    }
}
