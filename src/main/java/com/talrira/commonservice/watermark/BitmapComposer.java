/*
 * Composites image layers and text watermarks onto a bitmap. All drawing runs inside the
 * constructor in a fixed order: the single logo, the layer list, the single watermark, then the
 * watermark list, so later items paint over earlier ones. Each step allocates a fresh bitmap the
 * size of the source, copies the current composed image onto it, draws one item and makes that
 * bitmap the new composed and result. getResult simply returns the last bitmap produced.
 */
package com.talrira.commonservice.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.talrira.commonservice.bitmap.BitmapUtil;
import com.talrira.commonservice.watermark.model.ImageLayer;
import com.talrira.commonservice.watermark.model.TextStyle;

import java.util.List;

/**
 * 图片水印封装类
 *
 */

public class BitmapComposer {

    private Context context;
    private TextStyle watermark;
    private Bitmap source;
    private Bitmap composed;
    private Bitmap result;
    private boolean tiled;

    BitmapComposer(Context context, Bitmap bitmap, ImageLayer logo, List<ImageLayer> layers,
                   TextStyle watermark, List<TextStyle> watermarks, boolean tiled) {
        this.context = context;
        this.tiled = tiled;
        source = bitmap;
        this.watermark = watermark;

        // Both start as the caller's own bitmap. With nothing to draw, getResult returns that same
        // object.
        composed = bitmap;
        result = bitmap;

        drawLayer(logo);
        drawLayers(layers);
        drawWatermark(this.watermark);
        drawWatermarks(watermarks);

    }

    private Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        // Rotates about the bitmap centre and asks for output at the original width and height.
        matrix.setRotate(
                angle,
                bitmap.getWidth() / 2f,
                bitmap.getHeight() / 2f
        );
        Bitmap newBitmap = BitmapUtil.createTransformedBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), matrix);
        // The input is recycled whenever a different bitmap comes back, so callers must not use
        // the argument after this call.
        if (newBitmap != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    private void drawLayer(ImageLayer layer) {
        if (layer == null || source == null) {
            return;
        }
        Paint mPaint = new Paint();
        // Paint alpha runs from 0 to 255 and applies to the whole layer, tiled or not.
        mPaint.setAlpha(layer.getAlpha());

        // Keeps the source's pixel config, so an alpha channel in the source survives image
        // layers.
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(composed, 0f, 0f, null);

        Bitmap logo = BitmapUtil.scaleBitmap(layer.getBitmap(), (float) layer.getScale(), source);
        // offsetZ is used as the rotation angle in degrees and truncated to int, so 30.7 rotates
        // by 30.
        logo = rotateBitmap(logo, (int) layer.getOffset().getOffsetZ());
        Bitmap newLogo = logo;
        if (tiled) {
            // repeat the layer over the whole canvas
            mPaint.setShader(new BitmapShader(logo, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            // The clip bounds cover the whole new bitmap, so the shader repeats the layer from the
            // top-left corner across the full image.
            canvas.drawRect(canvas.getClipBounds(), mPaint);
        } else {
            // Offsets are fractions of the source size. For example, offsetX 0.5 on a
            // 1000-pixel-wide image places the layer's left edge at x = 500.
            canvas.drawBitmap(newLogo, (float) layer.getOffset().getOffsetX() * source.getWidth(), (float) layer.getOffset().getOffsetY() * source.getHeight(), mPaint);
        }
        composed = bitmap;
        result = bitmap;
    }

    private void drawLayers(List<ImageLayer> layers) {
        if (layers == null) return;
        for (int i = 0; i < layers.size(); i++) {
            drawLayer(layers.get(i));
        }
    }

    private void drawWatermark(TextStyle watermark) {
        if (watermark == null || source == null) {
            return;
        }
        Paint mPaint = new Paint();
        mPaint.setAlpha(watermark.getAlpha());

        // The RGB565 target has no alpha channel, unlike drawLayer. Any transparency in earlier
        // results is lost from this step on.
        Bitmap bitmap = BitmapUtil.createRgb565Bitmap(source.getWidth(), source.getHeight());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(composed, 0f, 0f, null);

        // The text bitmap is built against the source width.
        Bitmap text = BitmapUtil.createTextBitmap(context, watermark, source.getWidth());
        text = rotateBitmap(text, (int) watermark.getOffset().getOffsetZ());

        Bitmap newText = text;
        if (tiled) {
            mPaint.setShader(new BitmapShader(text, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(canvas.getClipBounds(), mPaint);
        } else {
            // Placement uses the same fractional offsets as drawLayer.
            canvas.drawBitmap(newText, (float) watermark.getOffset().getOffsetX() * source.getWidth(), (float) watermark.getOffset().getOffsetY() * source.getHeight(), mPaint);
        }
        composed = bitmap;
        result = bitmap;
    }

    private void drawWatermarks(List<TextStyle> watermarks) {
        if (watermarks == null) return;
        for (int i = 0; i < watermarks.size(); i++) {
            drawWatermark(watermarks.get(i));
        }
    }

    public Bitmap getResult() {
        return result;
    }
}
