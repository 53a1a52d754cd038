/*
 * Read-only holder of a layer bitmap, its Offset, paint alpha and scale factor, which
 * BitmapComposer applies when drawing an image layer.
 */
package com.talrira.commonservice.watermark.model;

import android.graphics.Bitmap;

/**
 * 图片水印图层
 */
public class ImageLayer {

    private Bitmap bitmap;
    private Offset offset;
    private int alpha;
    private double scale;

    public int getAlpha() {
        return alpha;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Offset getOffset() {
        return offset;
    }

    public double getScale() {
        return scale;
    }
}
