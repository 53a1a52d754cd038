/*
 * View helpers for click throttling, null-tolerant visibility changes and layout resizing.
 * Throttling keeps its state on the view itself in two keyed tags. setDebouncedOnClick stores the
 * delay, and each isClickAllowed check compares the current time with the last stored trigger
 * time, then records the new time.
 */
@file:JvmName("ViewUtils")

package com.talrira.commonsdk.extend

import android.view.View
import android.view.ViewGroup
import com.talrira.commonsdk.R
import kotlin.jvm.JvmOverloads

/**
 * 判断点击是否有效
 *
 * @param view The view
 * @return `true` if click is allowed, otherwise `false`
 */
fun isClickAllowed(view: View): Boolean {
    return isTriggerAllowed(view)
}

/**
 * With no stored delay, the default of -1 lets every check pass, and with no stored time the
 * default of 0 lets the first click through. Both branches record the current time, so a rejected
 * click restarts the window: with delay 450, clicks at 1000, 1300 and 1600 give true, false,
 * false.
 */
private fun isTriggerAllowed(view: View): Boolean {
    val currentTime = System.currentTimeMillis()
    val lastTriggerTime: Long = getLastTriggerTime(view)
    val delay: Long = getTriggerDelay(view)
    return if (currentTime - lastTriggerTime >= delay) {
        setLastTriggerTime(view, currentTime)
        true
    } else {
        setLastTriggerTime(view, currentTime)
        false
    }
}

private fun getTriggerDelay(view: View): Long {
    return view.getTag(R.id.tag_view_trigger_delay) as? Long ?: -1
}

private fun getLastTriggerTime(view: View): Long {
    return view.getTag(R.id.tag_view_last_trigger) as? Long ?: 0
}

private fun setTriggerDelay(view: View, delay: Long) {
    view.setTag(R.id.tag_view_trigger_delay, delay)
}

private fun setLastTriggerTime(view: View, lastTriggerTime: Long) {
    view.setTag(R.id.tag_view_last_trigger, lastTriggerTime)
}

/**
 * A null view is ignored, and visibility is written only when it differs from the current value.
 */
fun setVisibilitySafe(view: View?, visibility: Int) {
    view?.run {
        if (visibility != this.visibility) {
            this.visibility = visibility
        }
    }
}

/**
 * The delay is stored before the listener is set, and the new listener replaces any click listener
 * already on the view.
 */
fun setDebouncedOnClick(view: View, delay: Long = 450, block: (View) -> Unit) = view.run {
    setTriggerDelay(view, delay)
    setOnClickListener { if (isClickAllowed(view)) block(it) }
}

/**
 * 重新调整大小
 *
 * <p>当参数值为负数(小于0)时，resize函数会忽略该参数的设置</p>
 * @param view
 * @param width  默认：-1
 * @param height 默认：-1
 * @param leftMargin 默认：-1
 * @param topMargin 默认：-1
 * @param rightMargin 默认：-1
 * @param bottomMargin 默认：-1
 */
@JvmOverloads
fun resize(view: View, width: Int = -1, height: Int = -1,
            leftMargin: Int = -1, topMargin: Int = -1,
            rightMargin: Int = -1, bottomMargin: Int = -1){
    // Negative values are skipped but 0 is applied, so MATCH_PARENT and WRAP_CONTENT cannot be set
    // through this function. requestLayout runs at most once, and only if something changed.
    var requestLayout = false
    if (width >= 0 && view.layoutParams.width != width) {
        view.layoutParams.width = width
        requestLayout = true
    }
    if (height >= 0 && view.layoutParams.height != height) {
        view.layoutParams.height = height
        requestLayout = true
    }
    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let{
        if (leftMargin >= 0 && it.leftMargin != leftMargin) {
            it.leftMargin = leftMargin
            requestLayout = true
        }
        if (topMargin >= 0 && it.topMargin != topMargin) {
            it.topMargin = topMargin
            requestLayout = true
        }
        if (rightMargin >= 0 && it.rightMargin != rightMargin) {
            it.rightMargin = rightMargin
            requestLayout = true
        }
        if (bottomMargin >= 0 && it.bottomMargin != bottomMargin) {
            it.bottomMargin = bottomMargin
            requestLayout = true
        }
    }
    if (requestLayout) {
        view.requestLayout()
    }
}

@JvmOverloads
fun resizeByDp(view: View, width: Float = -1f, height: Float = -1f,
           leftMargin: Float = -1f, topMargin: Float = -1f,
           rightMargin: Float = -1f, bottomMargin: Float = -1f){

    // 正数按dp换算为px，其余原样保留（负数表示忽略）
    fun Float.toPx(): Int = if (this>0) this.dpToPx() else this.toInt()

    // With the local toPx, 0f stays 0 and sets a zero size, while -1.5f truncates to -1 and is
    // skipped by resize.
    resize(view,width.toPx(), height.toPx(), leftMargin.toPx(), topMargin.toPx(), rightMargin.toPx(), bottomMargin.toPx())

}
