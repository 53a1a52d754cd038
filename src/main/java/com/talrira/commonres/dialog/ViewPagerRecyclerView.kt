/*
 * RecyclerView that decides on each touch whether its parent may intercept the gesture. On
 * ACTION_DOWN it records the point and blocks interception. On ACTION_MOVE it compares the offset
 * from that point. Mostly horizontal moves are released to the parent. Mostly vertical ones are
 * kept unless the list has reached the end it is being pushed toward.
 */
package com.talrira.commonres.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.talrira.commonsdk.utils.LogHelper

class ViewPagerRecyclerView @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @SuppressLint("PrivateResource") defStyleAttr: Int = androidx.recyclerview.R.attr.recyclerViewStyle) : RecyclerView(context, attrs, defStyleAttr) {

    private var mLastX: Int = 0
    private var mLastY: Int = 0

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x.toInt()
        val y = ev.y.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = x
                mLastY = y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Deltas are measured from the ACTION_DOWN point, because mLastX and mLastY are
                // not updated on move. For example, down at (100,200) and move to (110,150) give
                // deltaX 10 and deltaY -50, a vertical move.
                val deltaX = x - mLastX
                val deltaY = y - mLastY
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    // The list can scroll both ways, so it keeps the vertical drag.
                    if (canScrollVertically(-1) && canScrollVertically(1)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else if (canScrollVertically(-1) && deltaY < 0) {
                        //允许父布局拦截
                        LogHelper.logDebug(this, "不能向上滑动，当前向上滑动")
                        // Reached at the bottom end, where only upward scrolling is left, with the
                        // finger moving up, such as deltaY -50, so the parent may take the
                        // gesture.
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else if (canScrollVertically(1) && deltaY > 0) {
                        //允许父布局拦截
                        LogHelper.logDebug(this, "不能向下滑动，当前向下滑动")
                        // The mirror case: the list is at its top end and the finger moves down.
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        //禁止父布局拦截
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else {
                    //允许父布局拦截
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // Always forwarded to RecyclerView so its own scrolling still runs. Actions other than
        // DOWN and MOVE change nothing first.
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        private val TAG = "ViewPagerRecyclerView"
    }
}
