/*
 * Both detectors see every touch event. Drags go straight to postTranslate, while pinch factors go
 * through CusCropImageView.postScale, which drops any step past its zoom cap. A new touch stops a
 * running wrap animation.
 */
package com.talrira.mxbaking.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Drag moves the image, pinch scales it when scaling is enabled; on release the image is wrapped
 * back around the crop rect. Rotation has no gesture here.
 */
public class CusGestureCropImageView extends CusCropImageView {

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private boolean mIsScaleEnabled = true;

    public CusGestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the old position minus the new one, so a 30 px drag to the right
                // gives -30, which is negated to +30.
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Returning true makes the detector measure each factor from the last event,
                // whether or not the image was scaled.
                if (mIsScaleEnabled) postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        mIsScaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) cancelAllAnimations();
        mGestureDetector.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
        // Cancel counts as release, so an interrupted gesture also ends with the image covering
        // the rect.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            setImageToWrapCropBounds();
        }
        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }
}
