// Stands in for the KSYun streamer (com.ksyun.media:libksylive-java) CameraTouchHelper, as a plain stand-in: holds
// the camera and hint view; with no camera there is nothing to focus or zoom, so touches pass through.
package com.ksyun.media.streamer.capture.camera;

import android.view.MotionEvent;
import android.view.View;

import com.ksyun.media.streamer.capture.CameraCapture;

public class CameraTouchHelper implements View.OnTouchListener {
    private CameraCapture mCameraCapture;
    private ICameraHintView mCameraHintView;

    public void setCameraCapture(CameraCapture cameraCapture) {
        mCameraCapture = cameraCapture;
    }

    public void setCameraHintView(ICameraHintView cameraHintView) {
        mCameraHintView = cameraHintView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
