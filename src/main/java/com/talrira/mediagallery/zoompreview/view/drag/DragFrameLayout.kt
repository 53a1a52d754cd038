/*
 * Container that turns a downward swipe into a drag. The view follows the finger, shrinks with the
 * drag progress and reports that progress to OnDragListener. On release it exits if it was dragged
 * more than a fifth of its height, otherwise it animates back while reporting progress. A touch
 * that never becomes a drag reports onTap and performs a click. Both touch paths record downX and
 * downY on each down and share the dragging flag, which release clears.
 */
package com.talrira.mediagallery.zoompreview.view.drag

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.animation.doOnEnd

/**
 * 可下拉拖动退出的容器：向下拖时跟手移动并缩小，报告进度；松手时拖过高度的 1/5 即退出（onRelease(false)），
 * 否则回弹（onResuming、onEndResume、onRelease(true)）；轻点回调 onTap 并当作点击。
 */
class DragFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var dragListener: com.talrira.mediagallery.zoompreview.view.drag.OnDragListener? = null
        private set

    /**
     * System touch slop in pixels: the distance a move must exceed before it counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun bindOnDragListener(listener: com.talrira.mediagallery.zoompreview.view.drag.OnDragListener?) {
        dragListener = listener
    }

    /** 回到未拖动的状态 */
    fun reset() {
        translationX = 0f
        translationY = 0f
        scaleX = 1f
        scaleY = 1f
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                // Returns false here, so children still receive the down and can handle taps until
                // a drag starts.
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.rawY - downY
                // Intercepts only a downward, mostly vertical, single-finger move past the slop.
                // With a slop of 16 px, dy 30 and dx 10 start a drag, while dy 30 and dx 40 stay
                // with the child.
                if (dy > touchSlop && dy > Math.abs(ev.rawX - downX) && ev.pointerCount == 1) {
                    dragging = true
                    dragListener?.onStartDrag()
                }
            }
        }
        // Once this is true, the rest of the gesture goes to onTouchEvent instead of the child.
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                // Returning true claims the gesture when no child consumed the down, so later
                // moves arrive here.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downY
                // On this path the drag starts on downward distance alone, without the direction
                // or one-finger checks used in interception.
                if (!dragging && dy > touchSlop) {
                    dragging = true
                    dragListener?.onStartDrag()
                }
                if (dragging) {
                    // For example, dy 200 on a 1000 px tall view gives percent 0.8 and scale 0.8.
                    // Scale stops at 0.5, so dy 800 gives percent 0.2 but scale 0.5.
                    val percent = progressOf(dy)
                    translationX = event.rawX - downX
                    // Moving above the start keeps the view at its original height, while x still
                    // follows the finger.
                    translationY = dy.coerceAtLeast(0f)
                    scaleX = percent.coerceAtLeast(0.5f)
                    scaleY = scaleX
                    dragListener?.onDraging(percent)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!dragging) {
                    // A cancel without a drag reports nothing.
                    if (event.actionMasked == MotionEvent.ACTION_UP) {
                        dragListener?.onTap()
                        performClick()
                    }
                } else {
                    dragging = false
                    // On a 1000 px tall view, release exits once translationY is beyond 200;
                    // otherwise the view springs back.
                    if (translationY > height / 5f) {
                        dragListener?.onRelease(false)
                    } else {
                        dragListener?.onRelease(true)
                        resume()
                    }
                }
            }
        }
        return true
    }

    /**
     * Maps drag distance to a value from 1 (no drag) down to 0 (a full-height drag). A zero height
     * before layout gives 1, which avoids dividing by zero.
     */
    private fun progressOf(dy: Float): Float = if (height == 0) 1f else (1f - dy / height).coerceIn(0f, 1f)

    /**
     * Animates from the release offset and scale back to the origin over 200 ms. Each frame
     * reports the progress of the current translationY, and onEndResume fires when the animation
     * ends.
     */
    private fun resume() {
        val startX = translationX
        val startY = translationY
        val startScale = scaleX
        ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 200
            addUpdateListener {
                val f = it.animatedValue as Float
                translationX = startX * f
                translationY = startY * f
                // At f = 1 this gives the release scale and at f = 0 it gives 1; a release at 0.6
                // passes 0.8 halfway.
                scaleX = 1f - (1f - startScale) * f
                scaleY = scaleX
                dragListener?.onResuming(progressOf(translationY))
            }
            doOnEnd { dragListener?.onEndResume() }
            start()
        }
    }
}
