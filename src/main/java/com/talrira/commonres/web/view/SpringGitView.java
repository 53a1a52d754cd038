/*
 * The header is inflated and placed at index 0, so the first child added afterwards, normally from
 * layout XML, sits at index 1 and is the content that moves. FrameLayout draws the content above
 * the header, so the header shows only while the content is pulled down. onInterceptTouchEvent
 * records the down position and takes over the gesture once the finger passes the touch slop
 * toward an edge the content can no longer scroll past. onTouchEvent then moves the content and
 * springs it back.
 */
package com.talrira.commonres.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.talrira.commonres.R;

/**
 * 网页外的弹性容器：内容（网页）已到顶还下拉、已到底还上拉时跟手移动，露出其后的头部（显示网页来源）或底部空白，
 * 松手弹回。头部、底部可分别关闭。
 */
public class SpringGitView extends FrameLayout {
    /**
     * The content moves half the finger distance, so a 200 px pull shifts it 100 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final View headerView;
    private boolean enableHeader = true;
    private boolean enableFooter = true;
    private float downY;
    private boolean dragging;

    public SpringGitView(Context context) {
        this(context, null);
    }

    public SpringGitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = LayoutInflater.from(context).inflate(R.layout.view_spring_webview_header, this, false);
        addView(headerView, 0);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setEnableHeader(boolean enable) {
        enableHeader = enable;
    }

    public void setEnableFooter(boolean enable) {
        enableFooter = enable;
    }

    /**
     * Children beyond index 1 are never moved.
     */
    private View content() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // This is re-evaluated on every move until it turns true. For example, with a 16
                // px slop, a 20 px downward pull while the content is at its top, with the header
                // enabled, starts the drag.
                dragging = (dy > touchSlop && enableHeader && !content.canScrollVertically(-1))
                        || (dy < -touchSlop && enableFooter && !content.canScrollVertically(1));
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        // Without an active drag, events fall through to FrameLayout's own handling.
        if (content == null || !dragging) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (event.getY() - downY) * DRAG_RATE;
                // Distance is measured from the down point, so pulling back past that point toward
                // a disabled side pins the content at 0.
                content.setTranslationY(dy > 0 ? (enableHeader ? dy : 0) : (enableFooter ? dy : 0));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Release or cancel animates the content back to rest over 250 ms.
                content.animate().translationY(0).setDuration(250).start();
                break;
            default:
                break;
        }
        return true;
    }
}
