/*
 * Frame layout that turns touches into single-tap, double-tap and pinch callbacks on one listener.
 * Each touch event goes to the scale detector and then to the tap detector, and the view always
 * consumes it. A pinch is reported once, when it ends, as either zoom in or zoom out. Double taps
 * also reach the method that takes the event when the listener implements the extended interface.
 */
package com.talrira.commonres.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/** 手势容器：单击、双击、双指缩放（放大/缩小镜头） */
public class GestureView extends FrameLayout {

    public interface OnDoubleClickListener {
        void onZoomOutCamera();

        void onZoomInCamera();

        void onDoubleClick();

        void onSingleClick(MotionEvent event);
    }

    /** 双击时还需要触点位置 */
    public interface ExOnDoubleClickListener extends OnDoubleClickListener {
        void onDoubleClick(MotionEvent event);
    }

    /**
     * One listener receives every callback. It may be null, and each callback checks for that
     * before calling.
     */
    private OnDoubleClickListener listener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to follow the rest of the
                // gesture and recognise taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) listener.onSingleClick(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // An extended listener gets two calls per double tap: first with the event, then
                // without.
                if (listener instanceof ExOnDoubleClickListener) {
                    ((ExOnDoubleClickListener) listener).onDoubleClick(e);
                }
                if (listener != null) listener.onDoubleClick();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (listener == null) return;
                // A scale factor of exactly 1 counts as zoom in.
                if (detector.getScaleFactor() >= 1f) {
                    listener.onZoomInCamera();
                } else {
                    listener.onZoomOutCamera();
                }
            }
        });
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees each event first, and both detectors receive every event.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always true, so this view keeps getting the gesture even when no listener is set.
        return true;
    }
}
