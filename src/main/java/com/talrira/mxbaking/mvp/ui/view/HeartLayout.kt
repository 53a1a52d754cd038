package com.talrira.mxbaking.mvp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.talrira.commonres.view.likebutton.LikeHeartLayout

/**
 * The live room's praise hearts: each praise received floats a heart up from the bottom centre.
 */
class HeartLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LikeHeartLayout(context, attrs) {

    fun addFavor() {
        // A made-up down event at the bottom centre (width / 2, height) makes the heart start
        // there.
        val event = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, width / 2f, height.toFloat(), 0)
        addHeartAnimation(event)
        // Recycled because obtain takes the event from a pool.
        event.recycle()
    }
}
