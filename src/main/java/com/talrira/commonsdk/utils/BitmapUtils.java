/*
 * Encodes bitmaps as JPEG byte arrays at quality 100 and cuts bitmaps to a target box by scaling
 * down and cropping the middle. Passing needRecycle true hands the input bitmap over to be
 * recycled, so the caller must not use it afterwards.
 */
package com.talrira.commonsdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.blankj.utilcode.util.LogUtils;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;

/**
 * bitmap操作
 */
public class BitmapUtils {

    /**
     * bmp字节数组
     */
    public static byte[] bitmapToByteArray(Bitmap bmp, boolean needRecycle) {
        Logger.t("BitmapUtil").d("bmpToByteArray()"
                + " bmp=" + bmp
                + "  needRecycle=" + needRecycle);
        // Null or already-recycled input gives null instead of an exception, since compress cannot
        // read a recycled bitmap.
        if (bmp == null) {
            return null;
        }
        if (bmp.isRecycled()) {
            Logger.t("BitmapUtil").e("bmpToByteArray()"
                    + " bmp.isRecycled()!!!");
            return null;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // Recycling only after compress has read the pixels; doing it earlier would leave nothing
        // to encode.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            Logger.e(e, " ");
        }
        return result;
    }

    /**
     * 转换成正方形bitmap字节数组
     */
    public static byte[] toSquareByteArray(Bitmap bmp, boolean needRecycle){
        Bitmap squareBmp;
        Canvas canvas;
        // The side is the smaller dimension and both rectangles start at the top-left corner, so
        // an 800 by 600 bitmap keeps its left 600 by 600 region, not a centered one; bmp must not
        // be null.
        int bmpSize = bmp.getHeight()>bmp.getWidth()?bmp.getWidth():bmp.getHeight();
        squareBmp = Bitmap.createBitmap(bmp.getHeight()>bmp.getWidth()?bmp.getWidth():bmp.getHeight(),
                bmp.getHeight()>bmp.getWidth()?bmp.getWidth():bmp.getHeight(), Bitmap.Config.RGB_565);
        canvas = new Canvas(squareBmp);
        canvas.drawBitmap(bmp, new Rect(0, 0, bmpSize, bmpSize), new Rect(0, 0, bmpSize, bmpSize), null);
        if (needRecycle) {
            bmp.recycle();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        squareBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The intermediate square is owned here and is recycled once encoded; only its bytes leave
        // the method.
        squareBmp.recycle();

        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            // closing a ByteArrayOutputStream has no effect
        }
        return result;
    }

    /**
     * 从中心区域占满destWidth*destHeight
     *
     * @param src        the bitmap to scale
     * @param destWidth  The requested bounding width for bitmap.
     * @param destHeight The requested bounding height for bitmap.
     */
    public static Bitmap getCenterInBitmap(Bitmap src, int destWidth, int destHeight) {
        try {
            if (src == null || destWidth <= 0 || destHeight <= 0) {
                return null;
            }

            int bw = src.getWidth();
            int bh = src.getHeight();

            // Returns the source object itself, not a copy, here and on the other paths that
            // return src.
            if (bw == destWidth && bh == destHeight)
                return src;

            // 交叉相乘比较宽高比
            int crossWidth = destWidth * bh;
            // Comparing destWidth*bh with destHeight*bw compares the two aspect ratios without
            // division; a larger crossWidth means the target is relatively wider than the source.
            int crossHeight = destHeight * bw;

            // Same ratio: only shrinking scales; a larger target returns the source, so the result
            // can be smaller than requested.
            if (crossWidth == crossHeight) {
                return destWidth < bw ? Bitmap.createScaledBitmap(src, destWidth, destHeight, true) : src;
            }

            int scaleWidth = 0;
            int scaleHeight = 0;
            // Scales down so one side equals the target and the other still covers it. Example:
            // source 1000 by 500 into 200 by 200 gives crossWidth 100000 and crossHeight 200000,
            // so the else branch scales to 200000/500 = 400 wide by 200 high.
            if (crossWidth > crossHeight) {
                if (destWidth < bw) {
                    scaleHeight = crossWidth / bw;
                    scaleWidth = destWidth;
                }
            } else {
                if (destHeight < bh) {
                    scaleWidth = crossHeight / bh;
                    scaleHeight = destHeight;
                }
            }

            // Both stay 0 when the target exceeds the source in the matching dimension, and
            // cropping then works on the unscaled source.
            if (scaleWidth != 0 && scaleHeight != 0) {
                src = Bitmap.createScaledBitmap(src, scaleWidth, scaleHeight, true);
            }

            if (src == null) {
                return null;
            }

            int sw = src.getWidth();
            int sh = src.getHeight();

            int x = 0;
            int y = 0;
            int width = sw;
            int height = sh;
            // Cuts the centered region with the target ratio; continuing the example, 400*200 is
            // not less than 200*200, so width = 200*200/200 = 200 and x = (400-200)/2 = 100.
            if (sw * destHeight < destWidth * sh) {
                height = sw * destHeight / destWidth;
                y = (sh - height) / 2;
            } else {
                width = sh * destWidth / destHeight;
                x = (sw - width) / 2;
            }

            if (x == 0 && y == 0) {
                return src;
            } else {
                return Bitmap.createBitmap(src, x, y, width, height);
            }
        } catch (OutOfMemoryError e) {
            LogUtils.e("ImageUtils", "getCenterInBitmap OutOfMemoryError :" , e);
        }
        return null;
    }

}
