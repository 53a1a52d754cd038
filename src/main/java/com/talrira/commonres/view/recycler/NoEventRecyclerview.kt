/*
 * A RecyclerView that never consumes touches in its own onTouchEvent and intercepts hover events
 * from its children.
 */
package com.talrira.commonres.view.recycler

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.R
import androidx.recyclerview.widget.RecyclerView

class NoEventRecyclerview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @SuppressLint("PrivateResource") defStyleAttr: Int = R.attr.recyclerViewStyle) : RecyclerView(context, attrs, defStyleAttr) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // Returning false means this view claims no touch stream, so touches its children do not
        // take go back up to the parent.
        return false
    }

    override fun onInterceptHoverEvent(event: MotionEvent?): Boolean {
        // Hover events are kept from the children.
        return true
    }
}
