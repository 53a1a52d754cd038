/*
 * Video rendering view that turns touches into camera control when a camera proxy is set and
 * automatic control is on. Lifting a single finger sends a focus rectangle, but only when
 * SPManager's config is in manual focus mode. A two-finger pinch sends one zoom-in or zoom-out
 * step for each move that changes the finger spacing. In every other case touches go to
 * SurfaceViewRenderer, and takeSurfaceShot uses the inherited capture.
 */
package com.pridelix.StreamPusher.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pridelix.StreamPusher.FilterController;
import com.pridelix.StreamPusher.camera.ResolutionUtil;
import com.pridelix.StreamPusher.rtc.SurfaceViewRenderer;

/**
 * 视频渲染视图
 */
public class SPSurfaceView extends SurfaceViewRenderer {
    public SPSurfaceView(Context context) {
        super(context);
    }


    public SPSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SPSurfaceView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        // Passes defStyleRes as 0.
        this(context, attrs, defStyleAttr, 0);
    }

    public SPSurfaceView(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Last spacing between the first two fingers; reset on every ACTION_POINTER_DOWN before any
     * move is compared against it.
     */
    private float oldDist = 1f;
    private FilterController.Listener mCameraProxy = null;

    private boolean mAutoCameraControl = true;//是否自动对相机进行调整

    public boolean isAutoCameraControl() {
        return mAutoCameraControl;
    }

    /**
     * 是否自动对相机进行调整
     *
     * @param autoCameraControl true，屏幕的点击和双指滑动将用于控制相机
     */
    public void setAutoCameraControl(boolean autoCameraControl) {
        mAutoCameraControl = autoCameraControl;
    }


    /**
     * 设置相机控制代理，比如对焦，缩放等
     */
    public void setCameraProxy(FilterController.Listener cameraProxy) {
        mCameraProxy = cameraProxy;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With camera control active the event is always consumed, even when it triggers nothing,
        // so the base view never sees it.
        if (mCameraProxy != null && mAutoCameraControl) {
            //多点触摸
            int touchCount = event.getPointerCount();
            // With one finger only ACTION_UP acts; down and move are consumed with no effect.
            if (touchCount == 1) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //针对手动对焦模式，处理对焦
                    if (SPManager.getConfig().isCameraManualFocusMode()) {
                        // The tap is converted to fractions of the view size; for example, x=540
                        // on a 1080-wide view gives 0.5.
                        float touchMajor = event.getX() / getWidth();
                        float touchMinor = event.getY() / getHeight();
                        Rect touchRect = ResolutionUtil.getFocusRect(getContext(), touchMajor, touchMinor, 1.0f);
                        mCameraProxy.onRectChanged(touchRect);
                    }
                }

            } else {
                // Masking strips the pointer index bits, so a second or third finger going down
                // both match ACTION_POINTER_DOWN.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = getFingerSpacing(event);
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        float newDist = getFingerSpacing(event);
                        // A spacing going from 200 to 210 sends true, 210 to 200 sends false, and
                        // an unchanged spacing sends nothing.
                        if (newDist > oldDist) {
                            mCameraProxy.onStateChanged(true);//放大
                        } else if (newDist < oldDist) {
                            mCameraProxy.onStateChanged(false);//缩小
                        }
                        oldDist = newDist;
                        break;
                    }
                }
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    // Determine the space between the first two fingers
    private static float getFingerSpacing(MotionEvent event) {
        // Straight-line distance between pointers 0 and 1; for example, dx 30 and dy 40 give 50.
        // Needs at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 进行视图截屏
     *
     * @return 返回Bitmap图像
     */
    public Bitmap takeSurfaceShot() {
        return takeSurfaceShotIndeed();
    }
}
