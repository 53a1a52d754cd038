/*
 * Collects a context, a target bitmap and drawing options, then hands them all to a new
 * BitmapComposer on build. Only the single watermark and the tiling flag can be changed here. The
 * image layer stays null and both lists stay empty, so a built composer draws at most one text
 * watermark.
 */
package com.talrira.commonservice.watermark;

import android.content.Context;
import android.graphics.Bitmap;

import com.talrira.commonservice.watermark.model.ImageLayer;
import com.talrira.commonservice.watermark.model.TextStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片水印构建器
 *
 */

public final class ComposerBuilder {

    private ImageLayer layer;

    private TextStyle watermark;
    /**
     * When false, each item is drawn once at its offset. When true, it is repeated across the
     * image.
     */
    private boolean tiled = false;
    private List<TextStyle> watermarks = new ArrayList<>();
    private List<ImageLayer> layers = new ArrayList<>();
    private Bitmap bitmap;

    private Context context;

    private ComposerBuilder(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public static ComposerBuilder create(Context context, Bitmap bitmap) {
        return new ComposerBuilder(context, bitmap);
    }

    /**
     * The composer draws during construction, so each call composes again from the same source
     * bitmap and allocates new result bitmaps.
     */
    public BitmapComposer build() {
        return new BitmapComposer(context, bitmap, layer, layers, watermark, watermarks, tiled);
    }

    public ComposerBuilder setWatermark(TextStyle watermark) {
        this.watermark = watermark;
        return this;
    }

    public ComposerBuilder setTiled(boolean tiled) {
        this.tiled = tiled;
        return this;
    }

}
