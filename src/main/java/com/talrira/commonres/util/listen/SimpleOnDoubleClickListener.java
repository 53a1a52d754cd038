/*
 * Gives the zoom, double-click and single-click callbacks of GestureView.OnDoubleClickListener
 * empty bodies, so a subclass overrides only what it needs.
 */
package com.talrira.commonres.util.listen;

import android.view.MotionEvent;

import com.talrira.commonres.view.GestureView;

public class SimpleOnDoubleClickListener implements GestureView.OnDoubleClickListener {
    @Override
    public void onZoomOutCamera() {

    }

    @Override
    public void onZoomInCamera() {

    }

    @Override
    public void onDoubleClick() {

    }

    @Override
    public void onSingleClick(MotionEvent event) {

    }
}
