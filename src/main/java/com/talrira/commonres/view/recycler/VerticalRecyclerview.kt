/*
 * Shares drags between a vertical list and its parent from within dispatchTouchEvent, by calling
 * requestDisallowInterceptTouchEvent on the parent. ACTION_DOWN stores an anchor and leaves the
 * parent free to intercept. Each ACTION_MOVE measures the offset from the anchor and then sets the
 * parent's permission from the dominant axis, the list's top and bottom and mCanScrollOnEnd. The
 * event always continues into RecyclerView's own dispatch afterwards, which supplies the return
 * value.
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

class VerticalRecyclerview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @SuppressLint("PrivateResource") defStyleAttr: Int = R.attr.recyclerViewStyle) : RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "HorizontalRecyclerviewV2"
    }

    /**
     * Anchor for move deltas, set on ACTION_DOWN and advanced per axis during moves.
     */
    private var mLastX = 0
    private var mLastY = 0
    /**
     * Defaults to true, so pushing past the top or bottom lets the parent take the drag.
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
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {//子View处理
                val deltaX = x - mLastX
                val deltaY = y - mLastY
                // Each anchor moves only when its own axis has grown by more than the double-tap
                // slop; a decrease never moves it. Example: anchor y 200 and move at y 150 give
                // deltaY -50, so the anchor stays.
                if (deltaX > ViewConfiguration.get(context).scaledDoubleTapSlop) {
                    mLastX = x
                }

                if (deltaY > ViewConfiguration.get(context).scaledDoubleTapSlop) {
                    mLastY = y
                }
                // Only a strictly larger vertical offset counts as a vertical move. Ties go to the
                // else branch.
                if (abs(deltaX) < abs(deltaY)) {
                    if (mCanScrollOnEnd) {
                        if (canScrollVertically(-1) && canScrollVertically(1)) {//可以上下滑动
                            LogHelper.logDebug(this, "可以上下滑动")
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else if (!canScrollVertically(-1) && deltaY > 0) {//视图不能向上滑动,当前正在向上滑
                            LogHelper.logDebug(this, "视图不能向上滑动,当前正在向上滑")
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else if (!canScrollVertically(1) && deltaY < 0) {//视图不能向下滑动，当前正在向下滑
                            // The list is at its bottom and the finger moves up (deltaY < 0), so
                            // the parent may intercept.
                            LogHelper.logDebug(this, "视图不能向下滑动，当前正在向下滑")
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {//其他情况
                            LogHelper.logDebug(this, "其他情况")
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    } else {
                        LogHelper.logDebug(this, "mCanScrollOnEnd = false")
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else {//非竖向滑动
                    // A mostly horizontal or tied move lets the parent intercept.
                    LogHelper.logDebug(this, "不是横滑")
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // Only the parent's intercept flag is changed above, and the event is always dispatched
        // normally.
        return super.dispatchTouchEvent(ev)
    }
}
