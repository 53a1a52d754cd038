package com.pridelix.StreamPusher.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Camera orientation
 * 
 */
public final class CameraOrientation {

    /**
     * Starts at 90 and is shared by every caller and camera until updateOrientation overwrites it.
     */
    private static int orientation = 90; // default

    public static int getOrientation() {
        return orientation;
    }

    /**
     * Recomputes the shared value for the given camera; call it again after the display rotates or
     * the camera changes.
     */
    public static void updateOrientation(Context context, int cameraId) {
        orientation = computeOrientation(context, cameraId);
    }

    /**
     * Compute rotation degrees for orientation changes.
     * 
     * @param context the context to compute rotation degrees
     * @param cameraId current camera id.
     * @return rotation degrees int 0~360
     */
    public static int computeOrientation(Context context, int cameraId) {
        int degrees;
        int rotation;

        // get camera info
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        // get screen rotation degrees
        rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            // An unrecognised rotation value is treated as 0.
            default:
                degrees = 0;
        }

        // get final rotation degree
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: add the sensor orientation, e.g. sensor 270 with display 270 gives
            // 540, which becomes 180 after the modulo.
            degrees += cameraInfo.orientation;
        } else {
            // Back camera: subtract the display rotation; the added 360 keeps the value
            // non-negative, e.g. sensor 90 with display 270 gives 180.
            degrees = cameraInfo.orientation - degrees + 360;
        }
        degrees %= 360;
        return degrees;
    }

}
