/*
 * Lets the first child other than the progress ring be pulled past its top or bottom edge to start
 * a refresh. Interception records the down point and claims the gesture only when the pull
 * direction is allowed and the child cannot scroll further that way. onTouchEvent then moves the
 * child and, on release past the threshold, sets isRefreshing and calls the listener. Clearing
 * isRefreshing hides the ring and animates the child back.
 */
package com.talrira.commonres.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * 两头可拉的刷新容器：内容（第一个子控件）滚到顶还下拉、滚到底还上拉时跟手移动，拉过阈值松手即进入刷新，
 * 回调 OnRefreshListener（带方向）；isRefreshing = false 时内容回位，回位完回调 RefreshingAnimEndListener。
 * customPaddingTop / customPaddingBottom 为刷新圈离上下边的距离。
 */
class NewSwipyRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnRefreshListener {
        fun onRefresh(direction: SwipyRefreshLayoutDirection?)
    }

    interface RefreshingAnimEndListener {
        fun onRefreshingAnimEnd(direction: SwipyRefreshLayoutDirection?)
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * The threshold is 64 dp of halved finger travel, so the finger must move about 128 dp. At
     * density 3 that is 192 px of offset, or 384 px of finger movement.
     */
    private val triggerDistance = 64 * resources.displayMetrics.density
    private val progress = ProgressBar(context).apply { visibility = View.GONE }
    private var direction = SwipyRefreshLayoutDirection.TOP
    /**
     * Holds the direction of the last claimed drag, which is only ever TOP or BOTTOM. It stays set
     * after release, so showProgress and the end callback can report it. It is null before the
     * first drag.
     */
    private var currentDirection: SwipyRefreshLayoutDirection? = null
    private var customPaddingTop = 0
    private var customPaddingBottom = 0
    private var refreshListener: OnRefreshListener? = null
    private var animEndListener: RefreshingAnimEndListener? = null
    private var downY = 0f
    private var dragging = false
    private var refreshing = false

    init {
        val size = (36 * resources.displayMetrics.density).toInt()
        addView(progress, LayoutParams(size, size, Gravity.CENTER_HORIZONTAL))
    }

    var isRefreshing: Boolean
        get() = refreshing
        set(value) {
            // Setting the same value again is ignored, so neither the ring nor the return
            // animation restarts.
            if (refreshing == value) return
            refreshing = value
            if (value) {
                showProgress(currentDirection ?: SwipyRefreshLayoutDirection.TOP)
            } else {
                val ended = currentDirection
                progress.visibility = View.GONE
                content()?.animate()?.translationY(0f)?.setDuration(200)?.withEndAction {
                    animEndListener?.onRefreshingAnimEnd(ended)
                }?.start()
            }
        }

    fun setDirection(direction: SwipyRefreshLayoutDirection) {
        this.direction = direction
    }

    fun setCustomPaddingTop(padding: Int) {
        customPaddingTop = padding
    }

    fun setCustomPaddingBottom(padding: Int) {
        customPaddingBottom = padding
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        refreshListener = listener
    }

    fun setRefreshingAnimEndListener(listener: RefreshingAnimEndListener?) {
        animEndListener = listener
    }

    /**
     * The content is the first child other than the ring, wherever bringToFront has moved the
     * ring. It is null when only the ring is present.
     */
    private fun content(): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { it !== progress }

    private fun allows(dir: SwipyRefreshLayoutDirection) =
        direction == SwipyRefreshLayoutDirection.BOTH || direction == dir

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (refreshing || !isEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                val child = content() ?: return false
                // A positive dy is a downward pull, and canScrollVertically(-1) being false means
                // the child is already at its top. For example, with a slop of 16, a dy of 20 at
                // the top with TOP allowed starts a drag.
                if (dy > touchSlop && allows(SwipyRefreshLayoutDirection.TOP) && !child.canScrollVertically(-1)) {
                    currentDirection = SwipyRefreshLayoutDirection.TOP
                    dragging = true
                } else if (dy < -touchSlop && allows(SwipyRefreshLayoutDirection.BOTTOM) && !child.canScrollVertically(1)) {
                    currentDirection = SwipyRefreshLayoutDirection.BOTTOM
                    dragging = true
                }
            }
        }
        // Returning true claims the gesture, so later events go to onTouchEvent. There, dragging
        // stays true until UP or CANCEL.
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragging) return super.onTouchEvent(event)
        val offset = (event.y - downY) / 2
        when (event.actionMasked) {
            // Clamping stops a top pull from moving the content upward, and a bottom pull from
            // moving it downward, when the finger reverses.
            MotionEvent.ACTION_MOVE -> content()?.translationY =
                if (currentDirection == SwipyRefreshLayoutDirection.TOP) offset.coerceAtLeast(0f) else offset.coerceAtMost(0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // Only an UP at least triggerDistance away starts a refresh. A CANCEL or a shorter
                // pull springs the content back. isRefreshing is set first, so the ring already
                // shows when onRefresh runs.
                if (Math.abs(offset) >= triggerDistance && event.actionMasked == MotionEvent.ACTION_UP) {
                    isRefreshing = true
                    refreshListener?.onRefresh(currentDirection)
                } else {
                    content()?.animate()?.translationY(0f)?.setDuration(200)?.start()
                }
            }
        }
        return true
    }

    private fun showProgress(dir: SwipyRefreshLayoutDirection) {
        val lp = progress.layoutParams as LayoutParams
        lp.gravity = Gravity.CENTER_HORIZONTAL or if (dir == SwipyRefreshLayoutDirection.TOP) Gravity.TOP else Gravity.BOTTOM
        lp.topMargin = customPaddingTop
        lp.bottomMargin = customPaddingBottom
        progress.layoutParams = lp
        progress.visibility = View.VISIBLE
        // Raises the ring above the translated content so the content does not cover it.
        progress.bringToFront()
    }
}
