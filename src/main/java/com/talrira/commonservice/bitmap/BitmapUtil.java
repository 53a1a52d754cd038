/*
 * Creates bitmaps that retry at smaller sizes on OutOfMemoryError, and renders styled text into a
 * bitmap. createBitmapSafe and createTransformedBitmap both turn non-positive sizes into 1 and,
 * when allocation fails, call themselves again with half the width and height. createTextBitmap
 * builds a TextPaint from a TextStyle, works out the bitmap size from the text bounds and the
 * layout's line count, then allocates through createBitmapSafe and draws a StaticLayout into it.
 * scaleBitmap scales evenly on both axes so the result's width is a chosen fraction of another
 * bitmap's width.
 */
package com.talrira.commonservice.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import com.talrira.commonservice.watermark.model.TextStyle;

public class BitmapUtil {

    public static Bitmap createRgb565Bitmap(int width, int height) {
        return createBitmapSafe(width, height, Bitmap.Config.RGB_565);
    }

    /**
     * Each failure halves both sides, e.g. 4000x3000 then 2000x1500, so callers may get a smaller
     * bitmap than they asked for. Once either side is 1, the last attempt switches to ALPHA_8 at
     * that size, and that attempt is not inside the try.
     */
    public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config) {
        if(width <= 0) width =1;
        if(height <=0) height =1;
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (width > 1 && height > 1) {
                return createBitmapSafe(width >> 1, height >> 1, config);
            } else {
                return Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            }
        }
    }

    /**
     * The scale is widthFacter * origin width / bm width and is applied to both axes, so the
     * aspect ratio stays the same. For example, bm 200 wide, origin 1000 wide and factor 0.1 give
     * a scale of 0.5 and a result 100 wide. bm must have a nonzero width.
     */
    public static Bitmap scaleBitmap(Bitmap bm, float widthFacter, Bitmap origin) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = (widthFacter * origin.getWidth()) / width;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);

        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    public static Bitmap createTextBitmap(Context mContext, TextStyle textStyle, int screenWidth) {
        TextPaint paint = new TextPaint();
        paint.setColor(textStyle.getColor());
        paint.setStyle(textStyle.getStyle());

        if (textStyle.getAlpha() >= 0 && textStyle.getAlpha() <= 255) {
            paint.setAlpha(textStyle.getAlpha());
        }

        int textSize = textStyle.getTextSize();
        // On screens wider than 1920 px, a fixed size of 36 replaces the style's text size.
        if(screenWidth > 1920){
            textSize = 36 ;
        }

        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so the size stays in
        // pixels.
        textSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, textSize,
                mContext.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);

        // The shadow layer is set only when at least one of radius, dx or dy is nonzero.
        if (textStyle.getShadowRadius() != 0f || textStyle.getShadowDx() != 0f || textStyle.getShadowDy() != 0f) {
            paint.setShadowLayer(textStyle.getShadowRadius(), textStyle.getShadowDx(), textStyle.getShadowDy(),
                    textStyle.getShadowColor());
        }
        if (textStyle.getFontResId() != 0) {
            paint.setTypeface(ResourcesCompat.getFont(mContext, textStyle.getFontResId()));
        }
        paint.setAntiAlias(true);

        paint.setTextAlign(Paint.Align.LEFT);

        paint.setStrokeWidth(5);
        // ascent() is negative, so its negation is the height above the baseline. One extra pixel
        // is added on top, and together with descent plus 3 this gives the per-line height below.
        int baseline = (int) (1 + (-paint.ascent()));

        Rect rect = new Rect();
        paint.getTextBounds(textStyle.getText(), 0, textStyle.getText().length(), rect);
        // The starting width is the tight text bounds plus 20 px of padding.
        int bitmapW = rect.width() + 20;
        int textAdvanceWidth;
        textAdvanceWidth= (int) paint.measureText(textStyle.getText());
        if (screenWidth > 0) {
            // limit how many diagonal copies of the text fit across the screen
            double copiesAcross = screenWidth / Math.sqrt(1.0 * bitmapW * bitmapW / 2);
            // When more copies would fit than getMaxRepeatCount allows, the bitmap is made wider.
            // For example, with a limit of 5, spanPerCopy is 216 and bitmapW becomes
            // sqrt(216*216*2), about 305, so only 5 fit.
            if ((int) copiesAcross > textStyle.getMaxRepeatCount()) {
                double spanPerCopy = screenWidth / textStyle.getMaxRepeatCount();
                bitmapW = (int) Math.sqrt(1.0 * spanPerCopy * spanPerCopy * 2);

            }
        }
        // Lines break at the advance width textAdvanceWidth, not at bitmapW.
        StaticLayout staticLayout = new StaticLayout(textStyle.getText(), 0, textStyle.getText().length(), paint, textAdvanceWidth, Layout.Alignment.ALIGN_NORMAL, textStyle.getLineSpacingMultiplier(), textStyle.getLineSpacingExtra(), false);
        // The height is the line count times the per-line height from font metrics. It does not
        // depend on the spacing multiplier or extra given to the layout.
        int bitmapH = staticLayout.getLineCount();
        int oneLineH = (int) (baseline + paint.descent() + 3);

        bitmapH *= oneLineH;

        final Bitmap result;
        // A zero size, such as empty text with no lines, falls back to a 1x1 bitmap.
        if (bitmapW > 0 && bitmapH > 0) {
            result = BitmapUtil.createBitmapSafe(bitmapW, bitmapH, Bitmap.Config.ARGB_8888);
        } else {
            result = BitmapUtil.createBitmapSafe(1, 1, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);

        staticLayout.draw(canvas);
        return result;
    }

    /**
     * Copies the region from (0,0) of width by height through the matrix, and that region must fit
     * inside the source. On OutOfMemoryError the region is halved, so a smaller crop of the source
     * is used, not a scaled-down copy. When a side reaches 1, the source instance itself is
     * returned.
     */
    public static Bitmap createTransformedBitmap(Bitmap source, int width, int height,
                                                      Matrix m) {

        int w = width;
        int h = height;
        if(w <= 0)  w = 1;
        if(h <= 0) h = 1;
        try {
            return Bitmap.createBitmap(source, 0, 0, w, h, m, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (w > 1 && h > 1) {
                w = w >> 1;
                h = h >> 1;
                return createTransformedBitmap(source, w, h, m);
            } else {
                return source;
            }
        }
    }

}
