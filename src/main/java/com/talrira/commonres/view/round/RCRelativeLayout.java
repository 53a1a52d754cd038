/*
 * A RelativeLayout with the same rounded clipping: RCHelper reads the attributes and clips through
 * the view outline, and the setters forward to it. The border is drawn once the children have been
 * dispatched, so it overlays them.
 */
package com.talrira.commonres.view.round;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

/** 圆角RelativeLayout（属性见 RCAttrs：round_corner、round_as_circle、stroke_width、stroke_color） */
public class RCRelativeLayout extends RelativeLayout {
    private final RCHelper helper;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Creating the helper here also turns on clip-to-outline for this layout.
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
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        helper.drawStroke(this, canvas);
    }
}
