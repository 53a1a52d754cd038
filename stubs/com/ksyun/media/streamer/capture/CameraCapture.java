// Stands in for the KSYun streamer (com.ksyun.media:libksylive-java) CameraCapture, as a plain stand-in: no camera
// is opened, so there are no parameters.
package com.ksyun.media.streamer.capture;

import android.hardware.Camera;

public class CameraCapture {
    private Camera.Parameters mParameters;

    public Camera.Parameters getCameraParameters() {
        return mParameters;
    }

    public void setCameraParameters(Camera.Parameters parameters) {
        mParameters = parameters;
    }
}
