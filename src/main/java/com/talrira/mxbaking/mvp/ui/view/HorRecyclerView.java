/*
 * A RecyclerView that keeps horizontal drags for itself when it sits inside a ViewPager2.
 * dispatchTouchEvent records the down point, then on each move compares horizontal with vertical
 * distance from that point. If the drag is mostly horizontal, it stops the direct parent from
 * intercepting and turns off user input on the nearest ancestor ViewPager2; otherwise it restores
 * both. Up and cancel always restore both, and every event is still passed on to RecyclerView.
 */
package com.talrira.mxbaking.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class HorRecyclerView extends RecyclerView {

    private final static String TAG = "HorRecyclerView";
    /**
     * Down position in this view's coordinates, truncated to int, used as the origin for every
     * following move.
     */
    private int startX;
    private int startY;
    /**
     * Cached nearest ViewPager2 ancestor; it holds another parent or null while the search has not
     * found one.
     */
    private ViewParent mViewParent;

    /**
     * 设置外层ViewPager2是否可以滚动
     */
    private void enableParentViewScroll(boolean enable) {
        // 向上查找外层ViewPager2，找到后缓存
        if (!(mViewParent instanceof ViewPager2)) {
            mViewParent = getParent();
            while (mViewParent != null && !(mViewParent instanceof ViewPager2)) {
                mViewParent = mViewParent.getParent();
            }
        }

        if (mViewParent instanceof ViewPager2) {
            ((ViewPager2) mViewParent).setUserInputEnabled(enable);
        }
    }

    public HorRecyclerView(Context context) {
        super(context);
    }

    public HorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                enableParentViewScroll(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                int dx = Math.abs(endX - startX);
                int dy = Math.abs(endY - startY);
                // Example: down at (100,200) and move to (140,210) gives dx 40 > dy 10, so the
                // pager is locked. Equal distances, including no movement, count as vertical and
                // leave the pager free.
                if (dx > dy) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    enableParentViewScroll(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    enableParentViewScroll(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel is treated like up, so a drag cut off by the system does not leave the
                // pager locked.
                getParent().requestDisallowInterceptTouchEvent(false);
                enableParentViewScroll(true);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

}
