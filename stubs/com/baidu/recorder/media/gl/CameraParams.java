// Stand-in for the Baidu recorder SDK's com.baidu.recorder.media.gl.CameraParams (not served by any
// registry): picks camera settings from what android.hardware.Camera reports.
package com.baidu.recorder.media.gl;

import android.graphics.Rect;
import android.hardware.Camera;

import java.util.Collections;
import java.util.List;

public class CameraParams {
    public static Camera.Size choosePreviewSize(Camera.Parameters parameters, int width, int height) {
        Camera.Size best = parameters.getPreferredPreviewSizeForVideo();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            long target = (long) width * height;
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs((long) size.width * size.height - target)
                        < Math.abs((long) best.width * best.height - target)) {
                    best = size;
                }
            }
        }
        if (best == null) best = parameters.getPreviewSize();
        parameters.setPreviewSize(best.width, best.height);
        return best;
    }

    public static int chooseFpsRange(Camera.Parameters parameters, int fps) {
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        int[] best = null;
        if (ranges != null) {
            for (int[] range : ranges) {
                if (range[0] <= fps && fps <= range[1]
                        && (best == null || range[1] - range[0] < best[1] - best[0])) {
                    best = range;
                }
            }
        }
        if (best == null) return fps;
        parameters.setPreviewFpsRange(best[0], best[1]);
        return best[1];
    }

    public static void setFlashMode(Camera.Parameters parameters, String mode) {
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }

    public static void setFocusArea(Camera.Parameters parameters, String focusMode, int x, int y,
            int width, int height) {
        if (width <= 0 || height <= 0 || parameters.getMaxNumFocusAreas() <= 0) return;
        int cx = x * 2000 / width - 1000;
        int cy = y * 2000 / height - 1000;
        Rect rect = new Rect(Math.max(-1000, cx - 100), Math.max(-1000, cy - 100),
                Math.min(1000, cx + 100), Math.min(1000, cy + 100));
        parameters.setFocusAreas(Collections.singletonList(new Camera.Area(rect, 1000)));
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes != null && modes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
    }
}
