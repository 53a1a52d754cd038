/*
 * Keeps a horizontal list in charge of sideways drags while letting its parent take vertical ones.
 * It does this by setting the parent's intercept permission through
 * requestDisallowInterceptTouchEvent before each event is dispatched. ACTION_DOWN records an
 * anchor point and bars the parent from intercepting. Each ACTION_MOVE measures the offset from
 * the anchor and may move the anchor. It then re-sets the parent's permission from the dominant
 * axis, the list's scroll edges and mCanScrollOnEnd. Dispatch itself is left to RecyclerView, so
 * the event's handling and return value come from it.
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

class HorizontalRecyclerview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @SuppressLint("PrivateResource") defStyleAttr: Int = R.attr.recyclerViewStyle) : RecyclerView(context, attrs, defStyleAttr) {


    companion object {
        private const val TAG = "HorizontalRecyclerview"
    }

    /**
     * Anchor for move deltas, reset on ACTION_DOWN and by the slop check in ACTION_MOVE.
     */
    private var mLastX = 0
    private var mLastY = 0

    /**
     * Defaults to false, which keeps the parent out of every mostly horizontal move, even at the
     * list's ends.
     */
    var mCanScrollOnEnd : Boolean = false

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(e)
    }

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
                // The bar holds until one of the move branches below lifts it.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {//子View处理
                val deltaX = x - mLastX
                val deltaY = y - mLastY
                // Both anchors move together once either axis jumps further than the double-tap
                // slop in any direction, so deltaX and deltaY always cover the same stretch of
                // movement.
                val slop = ViewConfiguration.get(context).scaledDoubleTapSlop
                if(abs(deltaX) > slop || abs(deltaY) > slop){
                    mLastX = x
                    mLastY = y
                }
                // Ties count as vertical and free the parent. Example: anchor (100, 200) and move
                // at (140, 210) give deltaX 40 and deltaY 10, so the list keeps the gesture unless
                // it is at an end being pushed against.
                if (abs(deltaX) > abs(deltaY)) {
                    if(mCanScrollOnEnd){
                        if (canScrollHorizontally(-1) && canScrollHorizontally(1)) {//可以左右滑动
                            LogHelper.logDebug(this, "可以左右滑动")
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else if (!canScrollHorizontally(-1) && deltaX > 0) {//视图不能向左滑动,当前正在向左滑
                            LogHelper.logDebug(this, "视图不能向左滑动,当前正在向左滑")
                            // deltaX > 0 with no room to scroll back means the finger pushes past
                            // the start, so the parent is allowed to take over.
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else if (!canScrollHorizontally(1) && deltaX < 0) {//视图不能向右滑动，当前正在向右滑
                            LogHelper.logDebug(this, "视图不能向右滑动，当前正在向右滑")
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {//其他情况
                            LogHelper.logDebug(this, "其他情况")
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }else{
                        LogHelper.logDebug(this, "mCanScrollOnEnd = false")
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else {//非横向滑动
                    LogHelper.logDebug(this, "不是横滑")
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // Only the parent's intercept flag is changed above. The event always continues into
        // RecyclerView's normal dispatch.
        return super.dispatchTouchEvent(ev)
    }
}
