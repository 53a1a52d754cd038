/*
 * An image span that can be drawn at one of three vertical positions against the text line. It
 * also reports line metrics sized to the image, so the line is tall enough to hold it.
 */
package com.talrira.commonres.view.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图文混排， 文字和图片居中对齐
 */
public class VerticalImageSpan  extends ImageSpan {

    public VerticalImageSpan(final Context context, final int resourceId) {
        super(context, resourceId);

    }

    public VerticalImageSpan(final Context context, final int resourceId, final int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public static final int ALIGN_FONTCENTER    = 2;
    @Override
    public void draw(final Canvas canvas, final CharSequence text,
                     final int start, final int end, final float x,
                     final int top, final int y, int bottom, final Paint paint) {
        final Drawable drawable = getDrawable();
        canvas.save();
        final Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // By default the image bottom sits on the line bottom; baseline alignment lifts it by the
        // font descent.
        int transY = bottom - drawable.getBounds().bottom;
        // Font-centre example: y=100, ascent=-30, descent=8 and drawable bottom 40 give (108+70)/2
        // - 20 = 69, so the image spans 69 to 109 and is centred on 89.
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // Align the bottom to the baseline of the text.
            transY -= fm.descent;
        } else if (mVerticalAlignment == ALIGN_FONTCENTER) {
            // Align the center of the text.
            transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * 根据图片高度设置占位的字体度量，返回图片宽度
     */
    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // The metrics are written only when the caller passes an fm object to fill; the width is
        // returned either way.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Ascent and descent together span the image height, shifted up by a quarter of the
            // font height. A 40 px image with 36 px font gives ascent -29 and descent 11.
            fm.ascent = -(drHeight / 2 + fontHeight / 4);
            fm.top = fm.ascent;
            fm.bottom = drHeight / 2 - fontHeight / 4;
            fm.descent = fm.bottom;
        }
        // The right bound is used as the width, which equals the image width only when the left
        // bound is 0.
        return rect.right;
    }

}
