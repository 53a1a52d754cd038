/*
 * Draws one dot per adapter page, centred across the view, plus a white dot that slides between
 * them as the ViewPager scrolls. attachToViewpager reads the page count and current item a single
 * time and registers this view as a page listener. From then on the scroll and select callbacks
 * update current and offset and request a redraw.
 */
package com.talrira.mediagallery.zoompreview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** 跟随 ViewPager 的圆点指示器，当前页的点为白色、其余半透明 */
public class BezierBannerView extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int current;
    private float offset;

    public BezierBannerView(Context context) {
        this(context, null);
    }

    public BezierBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp converted to pixels. The gap is the space between the edges of
        // neighbouring dots, so dot centres are 2 × radius + gap apart.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 12 * density;
    }

    public void attachToViewpager(ViewPager viewPager) {
        count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pages or a single page, nothing is drawn.
        if (count <= 1) return;
        // Span from the first dot centre to the last. For 3 dots at 4dp radius and 12dp gap, that
        // is 2 × (8 + 12) = 40dp, and startX centres this span.
        float total = (count - 1) * (2 * radius + gap);
        float startX = (getWidth() - total) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
            canvas.drawCircle(startX + i * (2 * radius + gap), cy, radius, paint);
        }
        paint.setColor(Color.WHITE);
        // The white dot sits between position and position + 1 by the scroll fraction. At position
        // 1 with offset 0.5, it lies halfway between dots 1 and 2.
        canvas.drawCircle(startX + (current + offset) * (2 * radius + gap), cy, radius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        current = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
