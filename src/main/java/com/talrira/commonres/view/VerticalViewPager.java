package com.talrira.commonres.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager paging up and down (the inspiration stream): pages are laid out side by side and moved
 * into a column, touch moves are read with x and y swapped; setScrollble(false) stops paging by touch.
 */
public class VerticalViewPager extends ViewPager {
    private boolean scrollable = true;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancels the sideways paging offset and stacks pages downward: position 1 gets
                // -width in x and +height in y.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

    private MotionEvent swapXY(MotionEvent ev) {
        // Each axis is scaled to the other: in a 1080×1920 view, (540, 960) stays (540, 960) but
        // (0, 1920) becomes (1080, 0).
        float x = ev.getY() / getHeight() * getWidth();
        float y = ev.getX() / getWidth() * getHeight();
        // Changes the event in place; applying the swap twice restores the original.
        ev.setLocation(x, y);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) return false;
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swap back so children receive their real coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(swapXY(ev));
    }
}
