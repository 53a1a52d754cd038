/*
 * Reads corner radius, circle mode, stroke width and stroke color from the RCAttrs styleable once
 * per view. It then installs an outline provider with clip-to-outline, so the view's content is
 * cut to that shape, and keeps a paint for the border. Owner views call the setters, which
 * invalidate either the drawing or the outline, and call drawStroke from their own draw pass.
 */
package com.talrira.commonres.view.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.talrira.commonres.R;

/** 圆角裁剪与描边，RCImageView / RCConstraintLayout / RCRelativeLayout 共用 */
class RCHelper {
    /**
     * The outline provider reads these each time it runs, so a change only reaches the clip when
     * the outline is invalidated.
     */
    float radius;
    boolean asCircle;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    RCHelper(View view, Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs);
        radius = ta.getDimension(R.styleable.RCAttrs_round_corner, 0f);
        asCircle = ta.getBoolean(R.styleable.RCAttrs_round_as_circle, false);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(ta.getDimension(R.styleable.RCAttrs_stroke_width, 0f));
        strokePaint.setColor(ta.getColor(R.styleable.RCAttrs_stroke_color, 0));
        // The TypedArray is recycled once all four values are read; the defaults are radius 0, no
        // circle, stroke width 0 and color 0.
        ta.recycle();
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Circle mode uses half the shorter side; for example, 200 × 120 gives radius 60.
                float r = asCircle ? Math.min(v.getWidth(), v.getHeight()) / 2f : radius;
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), r);
            }
        });
        view.setClipToOutline(true);
    }

    void setStrokeWidth(View view, float width) {
        strokePaint.setStrokeWidth(width);
        view.invalidate();
    }

    void setStrokeColor(View view, int color) {
        strokePaint.setColor(color);
        view.invalidate();
    }

    void setRadius(View view, float r) {
        radius = r;
        // The radius shapes the clip, so the outline is rebuilt rather than the drawing
        // invalidated.
        view.invalidateOutline();
    }

    void drawStroke(View view, Canvas canvas) {
        float w = strokePaint.getStrokeWidth();
        // A stroke width of zero or less, the default, draws no border.
        if (w <= 0) return;
        float r = asCircle ? Math.min(view.getWidth(), view.getHeight()) / 2f : radius;
        // The rectangle is inset by half the stroke width so the stroke falls inside the bounds;
        // for example, width 4 draws from 2 to size − 2. The corner radius is the same as the
        // clip's.
        canvas.drawRoundRect(w / 2, w / 2, view.getWidth() - w / 2, view.getHeight() - w / 2, r, r, strokePaint);
    }
}
