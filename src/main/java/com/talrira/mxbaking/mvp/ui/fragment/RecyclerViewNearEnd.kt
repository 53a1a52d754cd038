/*
 * Adds a scroll listener to a RecyclerView that calls onNearEnd whenever a downward scroll leaves
 * the last visible item within nearEndOffset positions of the adapter's end; only
 * LinearLayoutManager layouts are checked.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addOnNearEndListener(nearEndOffset: Int = 3, onNearEnd: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            // Upward or purely horizontal scrolls never trigger loading.
            if (dy <= 0) return

            rv.layoutManager?.let { layoutManager ->
                if (layoutManager is LinearLayoutManager) {
                    val itemCount = rv.adapter?.itemCount ?: return
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // With 20 items and offset 3, this fires once position 16 or later is visible,
                    // and again on every further downward scroll event while that holds.
                    if (lastVisibleItemPosition >= itemCount - 1 - nearEndOffset) {
                        onNearEnd()
                    }
                }
            }
        }
    })
}
