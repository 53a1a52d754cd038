/*
 * A RecyclerView whose private flag is set to true, which makes it decline both intercepting and
 * handling touches, so clicks reach the item views.
 */
package com.talrira.imsdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 *  rv兼容view点击事件
 *  问题：rv的事件拦截，未开启触摸事件时必须false，点击事件才会生效
 */
class TouchCompatRecyclerView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * 处理touch事件
     */
    private var disableTouchProcess: Boolean = true

    /**
     * While the flag is true, returning false here and in onTouchEvent also means the list's own
     * drag scrolling never runs.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return if (disableTouchProcess) false else super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return if (disableTouchProcess) false else super.onTouchEvent(e)
    }
}
