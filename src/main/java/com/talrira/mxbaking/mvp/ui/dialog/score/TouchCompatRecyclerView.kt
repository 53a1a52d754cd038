/*
 * A RecyclerView that returns false from both touch handlers while disableTouchProcess is set, so
 * it neither intercepts nor consumes touches.
 */
package com.talrira.mxbaking.mvp.ui.dialog.score

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class TouchCompatRecyclerView constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    // 在dialog中作为组件使用时需，disable触摸拖动事件
    private var disableTouchProcess = true

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // The flag starts true and nothing in this class changes it, so the list's own drag
        // handling never runs.
        if (disableTouchProcess)
            return false
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (disableTouchProcess)
            return false
        return super.onTouchEvent(e)
    }
}
