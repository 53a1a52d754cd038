/*
 * Camera sizing helpers. getCorrectWidth turns a resolution preset and aspect ratio into an
 * encoder width. getFocusRect maps a normalized touch point to a rotated focus square in camera
 * driver coordinates. getSuitableResolution picks the supported preview size whose aspect ratio
 * best matches the target. Both the width and the size selection first resolve RATIO_FIT_SCREEN to
 * 16:9 or 4:3 from the screen's long-to-short side ratio.
 */
package com.pridelix.StreamPusher.camera;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.pridelix.StreamPusher.CameraSize;
import com.pridelix.StreamPusher.sdk.SPManager.VideoRatio;
import com.pridelix.StreamPusher.sdk.SPManager.VideoResolution;
import com.pridelix.StreamPusher.utils.ALog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * resolution utils
 * 
 */
public final class ResolutionUtil {

    /**
     * Limit value to specified range
     */
    private static int clamp(int x, int min, int max) {
        // E.g. clamp(1200, -900, 900) returns 900; the method assumes min <= max.
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Get correct encode and PushStream width
     * 
     * @param activity the activity to get display size
     * @param resolution the resolution
     * @param ratio expect video ratio
     * @return width width
     */
    public static int getCorrectWidth(Context activity,
            VideoResolution resolution, VideoRatio ratio) {
        // A null context returns 0 instead of a width.
        if (activity == null) {
            return 0;
        }
        // if ratio=RATIO_FIT_SCREEN,get the nearistRatio
        if (ratio == VideoRatio.RATIO_FIT_SCREEN) {
            // The long side is divided by the short side and compared with 1.778 and 1.333:
            // 1080×1920 gives 1.778 and picks 16:9, while 1536×2048 gives 1.333 and picks 4:3.
            DisplayMetrics metric = activity.getResources().getDisplayMetrics();
            int width = metric.widthPixels;
            int height = metric.heightPixels;
            float floatRatio = width > height ? (float) width / (float) height
                    : (float) height / (float) width;
            ALog.i("CameraUtils", "getCerrectWidth ratio is :" + ratio);
            // get neraist ratio value
            if (Math.abs(floatRatio - 1.778) < Math.abs(floatRatio - 1.333)) {
                ratio = VideoRatio.RATIO_16_9;
            } else {
                ratio = VideoRatio.RATIO_4_3;
            }
        }
        // -1 marks a preset missing from the table and sends it to the screen-based calculation
        // below.
        int ret = -1;
        if (ratio == VideoRatio.RATIO_16_9) {
            switch (resolution) {
                case VIDEO_RESOLUTION_360P:
                    ret = 640;
                    break;
                case VIDEO_RESOLUTION_480P:
                    ret = 848;
                    break;
                case VIDEO_RESOLUTION_540P:
                    ret = 960;
                    break;
                case VIDEO_RESOLUTION_720P:
                    ret = 1280;
                    break;
            }
        } else {
            // Any ratio other than 16:9, including 4:3, uses these widths.
            switch (resolution) {
                case VIDEO_RESOLUTION_360P:
                    ret = 480;
                    break;
                case VIDEO_RESOLUTION_480P:
                    ret = 640;
                    break;
                case VIDEO_RESOLUTION_540P:
                    ret = 720;
                    break;
                case VIDEO_RESOLUTION_720P:
                    ret = 960;
                    break;
            }
        }
        if (ret > 0) {
            ALog.i("CameraUtils", "getCerrectWidth retquest is :" + resolution
                    + " ,return :" + ret);
            return ret;
        }
        // calculate width and align to 8
        DisplayMetrics metric = activity.getResources().getDisplayMetrics();
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        int targetWidth = 0;
        if (height > width) {
            // The width is the preset value scaled by the screen's long/short ratio in integer
            // math, e.g. 400 × 1920 / 1080 = 711.
            targetWidth = resolution.getResolutionValue() * height / width;
        } else {
            targetWidth = resolution.getResolutionValue() * width / height;
        }
        // Shifting right and then left by 3 clears the low bits, rounding down to a multiple of 8,
        // so 711 becomes 704.
        targetWidth = targetWidth >> 3;
        targetWidth = targetWidth << 3;
        ALog.i("CameraUtils", "getCerrectWidth retquest is :" + resolution
                + " ,return :" + targetWidth);
        return targetWidth;
    }

    /**
     * Convert touch position x, y to {@link Camera.Area} position -1000 to
     * 1000.
     * 
     * @param touchX touchX in range [0, 1]
     * @param touchY touchY in range [0, 1]
     * @return Rect {@link Camera.Area} rect in driver coordinates range [-1000,
     *         1000]
     */
    public static Rect getFocusRect(Context context, float touchX,
            float touchY, float expandsRatio) {
        // The focus area is a 200-unit square in the [-1000, 1000] driver space. Its center is
        // clamped to [-900, 900] so the square stays inside that range: touchX 0.98 maps to 960,
        // is clamped to 900, and gives left 800 and right 1000.
        int diameter = Float.valueOf(200).intValue();
        int halfDiameter = diameter / 2;
        int minBound = -1000 + halfDiameter;
        int maxBound = 1000 - halfDiameter;
        int centerX = clamp((int) ((touchX * 2000) - 1000), minBound, maxBound);
        int centerY = clamp((int) ((touchY * 2000) - 1000), minBound, maxBound);
        // Rotate touch position coordinates according to rotate degrees
        RectF focusRectF = new RectF(centerX - halfDiameter, centerY
                - halfDiameter, centerX + halfDiameter, centerY + halfDiameter);
        Matrix transform = new Matrix();
        int rotation = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        // display rotation mapped to the focus area rotation
        int degrees;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 0;
                break;
            case Surface.ROTATION_180:
                degrees = 90;
                break;
            case Surface.ROTATION_270:
                degrees = 180;
                break;
            case Surface.ROTATION_0:
            default:
                degrees = 270;
                break;
        }
        // Rotation is about the origin, the center of driver space, so the rotated square stays
        // within [-1000, 1000]. With ROTATION_0 (270°), the center (500, 0) becomes (0, -500), so
        // Rect(400, -100, 600, 100) maps to Rect(-100, -600, 100, -400).
        transform.postRotate(degrees);
        RectF mappedRect = new RectF(focusRectF);
        transform.mapRect(mappedRect);
        // Rounding to ints absorbs float error from the rotation's sine and cosine.
        Rect result = new Rect(Math.round(mappedRect.left),
                Math.round(mappedRect.top), Math.round(mappedRect.right),
                Math.round(mappedRect.bottom));
        return result;

    }

    /**
     * Find nearest ratio in given camera parameters
     * 
     * @param activity current activity
     * @param param camera parameters
     * @param resolution target video resolution
     * @param ratio target video ratio
     * @return final camera size
     */
    public static CameraSize getSuitableResolution(Context activity,
            Camera.Parameters param, VideoResolution resolution,
            VideoRatio ratio) {
        // A null context returns null, the same result as finding no size.
        if (activity == null) {
            return null;
        }
        ALog.i("CameraUtils", "getSuitableResolution request ratio is :"
                + ratio);
        // ratio equal nearest screen ,covert to true value
        if (ratio == VideoRatio.RATIO_FIT_SCREEN) {
            DisplayMetrics metric = activity.getResources().getDisplayMetrics();
            int width = metric.widthPixels;
            int height = metric.heightPixels;
            float floatRatio = width > height ? (float) width / (float) height
                    : (float) height / (float) width;
            // get neraist ratio value
            if (Math.abs(floatRatio - 1.778) < Math.abs(floatRatio - 1.333)) {
                ratio = VideoRatio.RATIO_16_9;
            } else {
                ratio = VideoRatio.RATIO_4_3;
            }
            ALog.i("CameraUtils", "getSuitableResolution real ratio is :"
                    + ratio);
        }
        // Only RATIO_4_3 targets 4/3; any other ratio targets 16/9, about 1.7778.
        float targetRatio = ratio == VideoRatio.RATIO_4_3 ? 4f / 3f : 16f / 9f;
        List<Camera.Size> sizes = param.getSupportedPreviewSizes();
        Iterator<Camera.Size> iterator = sizes.iterator();
        HashMap<CameraSize, Float> sizeMap = new HashMap<CameraSize, Float>();
        while (iterator.hasNext()) {
            Camera.Size _size = iterator.next();
            // filter sizes
            if (_size.height >= resolution.getResolutionValue()) {
                // Only sizes at least as tall as the preset value are kept, each scored by width /
                // height.
                sizeMap.put(new CameraSize(_size.width, _size.height),
                        (float) _size.width / (float) _size.height);
            }
        }

        // sort sizes by ratio
        TreeMap<CameraSize, Float> sizeSortMap = new TreeMap<CameraSize, Float>(
                new ResolutionComparator(sizeMap));
        // The comparator reads its scores from sizeMap itself, so a size must be in sizeMap before
        // it enters the tree. The tree iterates by ascending ratio, then width, then height.
        sizeSortMap.putAll(sizeMap);
        Map.Entry<CameraSize, Float> finalEntry = null;

        // Walks ascending ratios, keeping the last ratio at or below the target, and for equal
        // ratios the first (narrowest) size. At the first ratio above the target it switches only
        // if that ratio is strictly closer, then stops. E.g. with target 16/9 and sizes 1280×960,
        // 1280×720, 1920×1080 and 2160×1080: 1280×720 replaces 1280×960, 1920×1080 is skipped as
        // an equal ratio, and 2.0 is farther away, so 1280×720 wins.
        for (Map.Entry<CameraSize, Float> ele : sizeSortMap.entrySet()) {
            // compare two entry
            if (finalEntry != null) {
                if (ele.getValue() - targetRatio > 0) {
                    if (Math.abs(finalEntry.getValue().floatValue()
                            - targetRatio) > Math.abs(ele.getValue()
                            .floatValue() - targetRatio)) {
                        finalEntry = ele;
                    }
                    break;
                } else if (ele.getValue().equals(finalEntry.getValue())) {
                    continue;
                }
            }
            finalEntry = ele;
        }

        // no size passed the filter: fall back to the largest ratio of all sizes
        if (finalEntry == null) {
            // sizeMap and the tree are still empty here, so refilling sizeMap before putAll gives
            // the comparator its scores. lastEntry is then the largest ratio, with ties going to
            // the widest, then the tallest size.
            iterator = sizes.iterator();
            while (iterator.hasNext()) {
                Camera.Size _size = iterator.next();
                sizeMap.put(new CameraSize(_size.width, _size.height),
                        (float) _size.width / (float) _size.height);
            }
            sizeSortMap.putAll(sizeMap);
            finalEntry = sizeSortMap.lastEntry();
        }
        // finalEntry is still null only when the camera reports no preview sizes at all.
        if (finalEntry == null) {
            ALog.e("CameraUtils", " not found Suitable Resolution !");
            return null;
        } else {
            ALog.i("CameraUtils", "Suitable Resolution : " + finalEntry.getKey());
            return finalEntry.getKey();
        }

    }

}
