/*
 * Declares callbacks for a drag gesture: switches for interception, dragging and scrolling, plus
 * start, progress, end, cancel, reset, restore and scale notifications.
 */
package com.talrira.mediagallery.zoompreview.view.drag;

public interface DragListener {

    void setInterceptEnabled(boolean enabled);
    void setDragEnabled(boolean enabled);
    void setScrollable(boolean scrollable);
    void onDragReset();
    void onDragCancel();
    void onDragRestore();
    void onDragStart();
    void onDraging(float progress);
    void onDragEnd();
    void onDragScaled(float scale);
}
