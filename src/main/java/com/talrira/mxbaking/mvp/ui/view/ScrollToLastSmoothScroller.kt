/*
 * Smooth scroller that moves at a fixed speed derived from screen density, logs each computed
 * scroll duration, and aligns the target item with the list's bottom edge.
 */
package com.talrira.mxbaking.mvp.ui.view

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

import com.orhanobut.logger.Logger

class ScrollToLastSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Milliseconds per pixel; at 400 dpi this is 0.25, so a 1000-pixel scroll takes about 250
        // ms.
        return 100f / displayMetrics.densityDpi
    }

    override fun calculateTimeForScrolling(dx: Int): Int {
        val time = super.calculateTimeForScrolling(dx)
        Logger.t("ChatMessageListView").d("calculateTimeForScrolling dx:==$dx==time:==$time")
        return time
    }

    override fun getVerticalSnapPreference(): Int {
        // Scrolls until the target view's bottom meets the parent's bottom.
        return SNAP_TO_END
    }
}
