/*
 * Extends LinearSmoothScroller by overriding only its timing and its vertical snap rule.
 * Horizontal snapping and the target search stay as the base class defines them.
 */
package com.talrira.mxbaking.mvp.ui.view

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * @description 自定义平滑滚动类，减慢滚动速度，滚动到至顶部
 */
class LocatorUnreadMsgSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    override fun calculateTimeForScrolling(dx: Int): Int {
        // Doubling the base duration halves the speed. For example, a base of 100 ms becomes 200
        // ms.
        return super.calculateTimeForScrolling(dx) * 2
    }

    override fun getVerticalSnapPreference(): Int {
        // Aligns the target view's top with the list's top edge.
        return SNAP_TO_START
    }
}
