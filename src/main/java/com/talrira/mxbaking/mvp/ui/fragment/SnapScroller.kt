/*
 * Smooth scroller that always takes 80 ms and aligns the target item to the list's bottom edge.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

// 固定时长的平滑滚动，目标项贴齐列表底部
class SnapScroller(context: Context?) : LinearSmoothScroller(context) {
    override fun calculateTimeForScrolling(dx: Int): Int {
        // Every scroll takes this fixed time, whatever the distance.
        return 80
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return 100f / displayMetrics.densityDpi
    }
    override fun getVerticalSnapPreference(): Int {
        return LinearSmoothScroller.SNAP_TO_END
    }
}
