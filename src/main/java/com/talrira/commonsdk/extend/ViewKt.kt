/*
 * View extensions for throttled clicks, for setting size and margins in pixels or dp, and for
 * changing visibility only when it differs. Throttling keeps its state in two view tags:
 * setOnThrottleClickListener stores the delay, and each click compares the current time with the
 * last one and then records it. The size and margin setters skip negative values and request a
 * layout only when something changed.
 */
@file:JvmName("ViewKt")

package com.talrira.commonsdk.extend

import android.view.View
import android.view.ViewGroup
import com.talrira.commonsdk.R

/**
 * 点击防抖的默认间隔，单位毫秒
 */
private const val ClickDefaultDelay = 450L

private fun View.setTriggerDelayTag(delay: Long) {
    setTag(R.id.tag_view_trigger_delay, delay)
}

private fun View.setLastTriggerTag(time: Long) {
    setTag(R.id.tag_view_last_trigger, time)
}

private fun View.getTriggerDelay(): Long {
    // Falls back to -1 when no delay was stored, so any click then passes.
    return (getTag(R.id.tag_view_trigger_delay) as? Long) ?: -1
}

private fun View.getLastTriggerTime(): Long {
    // Falls back to 0 when no click was recorded, so the first click is measured from the epoch
    // and passes.
    return (getTag(R.id.tag_view_last_trigger) as? Long) ?: 0
}

private fun View.isTriggerAllowed(): Boolean {
    val currentTimeStampString = System.currentTimeMillis()
    val result = (currentTimeStampString - getLastTriggerTime() >= getTriggerDelay())
    // The time is recorded even for rejected clicks, so taps that keep coming faster than the
    // delay stay blocked. For example, with 450 ms, taps at 0, 300 and 600 ms: the tap at 0
    // passes, the one at 300 is rejected, and the one at 600 is 300 ms after the last and is
    // rejected too.
    setLastTriggerTag(currentTimeStampString)
    return result
}

fun View.setOnThrottleClickListener(
    delay: Long = ClickDefaultDelay, block: (View) -> Unit
) {
    // Calling this again replaces the stored delay and the listener, but the last-click tag stays.
    setTriggerDelayTag(delay = delay)
    setOnClickListener { if (this.isTriggerAllowed()) block(it) }
}

/**
 * 设置尺寸和外边距
 */
@JvmOverloads
fun View.setSizeAndMargins(
    width: Int, height: Int, leftMargin: Int,
    topMargin: Int, rightMargin: Int, bottomMargin: Int
) {
    var changed = false
    // layoutParams must already be set. A negative argument means keep the current value, so the
    // negative MATCH_PARENT and WRAP_CONTENT constants are also treated as keep.
    if (width >= 0 && layoutParams.width != width) {
        layoutParams.width = width
        changed = true
    }
    if (height >= 0 && layoutParams.height != height) {
        layoutParams.height = height
        changed = true
    }
    (layoutParams as? ViewGroup.MarginLayoutParams)?.also {
        if (leftMargin >= 0 && it.leftMargin != leftMargin) {
            it.leftMargin = leftMargin
            changed = true
        }
        if (topMargin >= 0 && it.topMargin != topMargin) {
            it.topMargin = topMargin
            changed = true
        }
        if (rightMargin >= 0 && it.rightMargin != rightMargin) {
            it.rightMargin = rightMargin
            changed = true
        }
        if (bottomMargin >= 0 && it.bottomMargin != bottomMargin) {
            it.bottomMargin = bottomMargin
            changed = true
        }
    }
    // One requestLayout covers all edits, and none is made when every value already matched.
    if (changed) {
        requestLayout()
    }
}

@JvmOverloads
fun View.setSizeAndMarginsDp(
    width: Float = -1f, height: Float = -1f, marginLeft: Float = -1f,
    marginTop: Float = -1f, marginRight: Float = -1f, marginBottom: Float = -1f
) {
    // Positive dp values are converted, while zero and negatives pass through unchanged. For
    // example, width 16f becomes dp2px(16), 0f stays 0, and the default -1f stays -1, which keeps
    // that field as it is.
    fun dpToPxOrRaw(fl: Float) = if (fl > 0) fl.dpToPx() else fl.toInt()

    val widthInt = dpToPxOrRaw(width)
    val heightInt = dpToPxOrRaw(height)
    val marginLeftInt = dpToPxOrRaw(marginLeft)
    val marginTopInt = dpToPxOrRaw(marginTop)
    val marginRightInt = dpToPxOrRaw(marginRight)
    val marginBottomInt = dpToPxOrRaw(marginBottom)
    setSizeAndMargins(
        widthInt,
        heightInt,
        marginLeftInt,
        marginTopInt,
        marginRightInt,
        marginBottomInt
    )
}

/**
 * view的显示隐藏
 * 当需要控制的view是最常用的gone,visible切换时，变化后再进行设置
 * 可以避免一次多余的 requestLayout()
 */
fun View?.setVisibilityIfChanged(visibility: Int) {
    // A null view is ignored.
    this ?: return
    if (visibility != getVisibility()) {
        setVisibility(visibility)
    }
}
