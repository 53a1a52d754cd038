/*
 * Shares sideways and vertical drags between a horizontal list and its parent by toggling the
 * parent's intercept permission just before passing each event on. A touch-down stores the anchor
 * and bars the parent. Every move compares its offset from the anchor on both axes and shifts the
 * anchor after a large jump. Mostly vertical moves release the parent. Mostly horizontal ones keep
 * it barred, except when mCanScrollOnEnd is on and the list cannot scroll further in the direction
 * of the move.
 */
package com.talrira.commonres.view.recycler

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.R
import androidx.recyclerview.widget.RecyclerView
import com.talrira.commonsdk.utils.LogHelper
import kotlin.math.abs

class HorizontalRecyclerviewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @SuppressLint("PrivateResource") defStyleAttr: Int = R.attr.recyclerViewStyle) : RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "HorizontalRecyclerviewV2"
    }

    /**
     * Reference point for deltas, replaced on touch-down and after a jump beyond the slop.
     */
    private var mLastX = 0
    private var mLastY = 0
    /**
     * Defaults to true, so pushing against an end the list cannot scroll past hands the gesture to
     * the parent.
     */
    var mCanScrollOnEnd: Boolean = true

    /**
     * 让ParentView可以拦截事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x.toInt()
        val y = ev.y.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = x
                mLastY = y
                // The parent stays barred from the start of the gesture until a move decides
                // otherwise.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {//子View处理
                val deltaX = x - mLastX
                val deltaY = y - mLastY
                // Both anchors move together once either axis jumps further than the double-tap
                // slop in any direction, so deltaX and deltaY cover the same stretch of movement.
                val slop = ViewConfiguration.get(context).scaledDoubleTapSlop
                if (abs(deltaX) > slop || abs(deltaY) > slop) {
                    mLastX = x
                    mLastY = y
                }
                // Example: anchor (50, 80) and move at (20, 90) give deltaX -30 and deltaY 10. The
                // move counts as horizontal, so the parent is released only if the list cannot
                // scroll toward its end.
                if (abs(deltaX) > abs(deltaY)) {
                    if (mCanScrollOnEnd) {
                        if (canScrollHorizontally(-1) && canScrollHorizontally(1)) {//可以左右滑动
                            LogHelper.logDebug(this, "可以左右滑动")
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else if (!canScrollHorizontally(-1) && deltaX > 0) {//视图不能向左滑动,当前正在向左滑
                            LogHelper.logDebug(this, "视图不能向左滑动,当前正在向左滑")
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else if (!canScrollHorizontally(1) && deltaX < 0) {//视图不能向右滑动，当前正在向右滑
                            LogHelper.logDebug(this, "视图不能向右滑动，当前正在向右滑")
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {//其他情况
                            LogHelper.logDebug(this, "其他情况")
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    } else {
                        LogHelper.logDebug(this, "mCanScrollOnEnd = false")
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else {//非横向滑动
                    LogHelper.logDebug(this, "不是横滑")
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // The return value is whatever RecyclerView's dispatch returns. This method only adjusts
        // the parent.
        return super.dispatchTouchEvent(ev)
    }
}
