/*
 * Decides, at the interception stage, whether to take a touch gesture away from its children, for
 * a horizontal list nested among other scrolling lists. On ACTION_DOWN it records the finger
 * position and defers to RecyclerView. On each ACTION_MOVE it compares the displacement from that
 * down point on both axes. A mostly vertical move is never intercepted, while a mostly horizontal
 * one is taken unless mCanScrollOnEnd is set and the list already sits at the edge the finger
 * pushes against. Any other action falls back to RecyclerView's own interception.
 */
package com.talrira.commonres.view.recycler

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.R
import androidx.recyclerview.widget.RecyclerView
import com.talrira.commonsdk.utils.LogHelper
import kotlin.math.abs

/**
 * 解决左右多列表嵌套横向recyclerView滑动冲突
 */
class HorizontalEventRecyclerview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @SuppressLint("PrivateResource") defStyleAttr: Int = R.attr.recyclerViewStyle) : RecyclerView(context, attrs, defStyleAttr) {


    companion object {
        private const val TAG = "HorizontalEventRecyclerview"
    }


    /**
     * Down point of the current gesture. It is set only on ACTION_DOWN, so each move's delta spans
     * the whole gesture so far.
     */
    private var mLastX = 0
    private var mLastY = 0

    /**
     * When false, every mostly horizontal move is intercepted. When true, a move pushing past an
     * end the list cannot scroll beyond is left to the children.
     */
    var mCanScrollOnEnd : Boolean = false

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return super.onTouchEvent(e)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val x = e.x.toInt()
        val y = e.y.toInt()
        when (e.action) {
            // ACTION_DOWN is handed to RecyclerView's own rule, so children still receive the
            // touch and later moves pass through here.
            MotionEvent.ACTION_DOWN -> {
                mLastX = x
                mLastY = y
                return super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_MOVE -> {//子View处理
                val deltaX = x - mLastX
                val deltaY = y - mLastY
                // Equal displacement on both axes counts as not horizontal. Example: down at (100,
                // 200) and move at (130, 210) give deltaX 30 and deltaY 10, so the horizontal
                // branch runs.
                if (abs(deltaX) > abs(deltaY)) {
                    if(mCanScrollOnEnd){
                        if (canScrollHorizontally(-1) && canScrollHorizontally(1)) {//可以左右滑动
                            LogHelper.logDebug(this, "可以左右滑动")
                            return true
                        } else if (!canScrollHorizontally(-1) && deltaX > 0) {//视图不能向左滑动,当前正在向左滑
                            LogHelper.logDebug(this, "视图不能向左滑动,当前正在向左滑")
                            return false
                        } else if (!canScrollHorizontally(1) && deltaX < 0) {//视图不能向右滑动，当前正在向右滑
                            LogHelper.logDebug(this, "视图不能向右滑动，当前正在向右滑")
                            return false
                        } else {//其他情况
                            LogHelper.logDebug(this, "其他情况")
                            return true
                        }
                    }else{
                        LogHelper.logDebug(this, "mCanScrollOnEnd = false")
                        return true
                    }

                } else {//非横向滑动
                    LogHelper.logDebug(this, "不是横滑")
                    return false
                }
            }
        }

        return super.onInterceptTouchEvent(e)
    }
}
