/*
 * Wraps MediaProjectionShot as a one-shot screenshot starter. It registers itself as the shot's
 * listener and forwards callbacks to its own listener. The started flag rejects a second start
 * until finish or error clears it.
 */
package com.pridelix.StreamPusher.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.pridelix.StreamPusher.sdk.SPScreenShot;
import com.pridelix.StreamPusher.utils.ALog;

public class ScreenShot implements SPScreenShot.ScreenCaptureListener{

    private MediaProjectionShot projectionShot = null;
    private SPScreenShot.ScreenCaptureListener listener = null;
    private boolean started = false;
    public ScreenShot(Context context){
        projectionShot = new MediaProjectionShot(context);
    }

    public final void setListener(SPScreenShot.ScreenCaptureListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false when already running or below API 21, where MediaProjection is unavailable.
     * Otherwise it starts a capture with the projection permission Intent.
     */
    public final boolean start(Intent data) {
        if(started){
            return false;
        }

        if (Build.VERSION.SDK_INT < 21) {
            ALog.i("ScreenShot", "unsurpport MediaProjection screenshot below android platform 5.0");
            return false;
        }
        projectionShot.setListener(this);
        projectionShot.startCapture(data);
        started = true;
        return true;
    }

    @Override
    public void onScreenCaptureError(int errorCode, String message) {
        if(listener != null){
            listener.onScreenCaptureError(2, "unsupport below android 5.0");
        }
        projectionShot.setListener(null);
        started = false;
    }

    @Override
    public void onScreenCaptureFinish() {
        projectionShot.setListener(null);
        if(listener != null){
            listener.onScreenCaptureFinish();
        }
        projectionShot.setListener(null);
        started = false;
    }

    @Override
    public void onScreenCaptureWillStart() {
        if(listener != null){
            listener.onScreenCaptureWillStart();
        }
    }

    @Override
    public void onScreenCaptured(Bitmap screenshot) {
        if(listener != null){
            listener.onScreenCaptured(screenshot);
        }
    }
}
