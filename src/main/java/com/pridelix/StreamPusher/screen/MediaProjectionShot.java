/*
 * Mirrors the default display into an ImageReader through a MediaProjection, and runs CaptureTask
 * on a private HandlerThread to deliver screenshots. startCapture builds the reader and virtual
 * display, then scheduleCapture posts tasks. The package-private fields are shared with
 * CaptureTask, which reads frames from them and releases them after the last capture.
 */
package com.pridelix.StreamPusher.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.pridelix.StreamPusher.sdk.SPScreenShot;

public class MediaProjectionShot {
    private Context context = null;
    MediaProjection mediaProjection; //调用系统的截屏类MediaProjection
    ImageReader imageReader; //接受图片数据
    VirtualDisplay virtualDisplay;
    HandlerThread handlerThread = null;
    private Handler handler = null;
    SPScreenShot.ScreenCaptureListener listener = null;
    private WindowManager windowManager;
    private int screenWidth;
    private int screenHeight;
    private int densityDpi;
    /**
     * Screen size and density are read once here, so the reader and virtual display use the
     * metrics taken at construction.
     */
    public MediaProjectionShot(Context context){
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        densityDpi = metrics.densityDpi;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Counts of zero or below are ignored. The thread and handler are created on demand because
     * CaptureTask quits and clears handlerThread after the last frame.
     */
    void scheduleCapture(int captureCount){
        if(captureCount <= 0){
            return;
        }
        if(handlerThread == null){
            handlerThread = new HandlerThread("screenshot_thread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), null);
        }

        handler.postDelayed(new CaptureTask(this, captureCount), 5L);
    }

    public final void startCapture(Intent data) {
        // An existing projection is reused; otherwise one is built from the permission result
        // Intent, passing RESULT_OK as the result code.
        if(mediaProjection == null){
            MediaProjectionManager mediaProjectionManager =
                    (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            mediaProjection = mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, data);
        }
        // This is a single-image buffer in RGBA_8888, the format CaptureTask relies on when
        // copying pixels.
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1);

        int displayFlags = DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR;
        virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror",
                        screenWidth, screenHeight, densityDpi, displayFlags,
                        imageReader.getSurface(), null, null);
        if (listener != null) {
            listener.onScreenCaptureWillStart();
        }
        // It takes one capture per start: the task with count 1 delivers a frame and then tears
        // everything down.
        scheduleCapture(1);
    }

    public final void setListener(SPScreenShot.ScreenCaptureListener listener) {
        this.listener = listener;
    }
}
