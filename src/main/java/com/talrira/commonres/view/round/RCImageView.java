/*
 * An AppCompatImageView with rounded or circular clipping and an optional border, both handled by
 * RCHelper. It overrides draw rather than dispatchDraw, so the border is painted after the image
 * and the rest of the view's own drawing.
 */
package com.talrira.commonres.view.round;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** 圆角AppCompatImageView（属性见 RCAttrs：round_corner、round_as_circle、stroke_width、stroke_color） */
public class RCImageView extends AppCompatImageView {
    private final RCHelper helper;

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The helper needs the constructed view to attach its outline provider, so it is built
        // after super.
        helper = new RCHelper(this, context, attrs);
    }

    public void setStrokeWidth(float width) {
        helper.setStrokeWidth(this, width);
    }

    public void setStrokeColor(int color) {
        helper.setStrokeColor(this, color);
    }

    public void setRadius(float radius) {
        helper.setRadius(this, radius);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        helper.drawStroke(this, canvas);
    }
}
