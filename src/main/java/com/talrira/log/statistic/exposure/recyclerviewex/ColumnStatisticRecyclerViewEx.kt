/*
 * Extension helpers that decide whether a RecyclerView item counts as exposed by one fixed rule:
 * the on-screen part of the item, from getGlobalVisibleRect, must be at least 80% of its height
 * (vertical) or its width (horizontal). The is-visible checks test a single layout position. The
 * first/last helpers start from the layout manager's visible range and move one position inward
 * when the edge item fails the rule. A result of false or -1 means the layout manager type is not
 * supported.
 */
package com.talrira.log.statistic.exposure.recyclerviewex

import android.graphics.Rect
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Description  --笛卡尔坐标系
 */
fun RecyclerView.isVerticalVisibilityViewHolderPosition(position: Int): Boolean {
    // GridLayoutManager extends LinearLayoutManager, so grid layouts also pass this check.
    if (layoutManager is LinearLayoutManager) {
        // Null when no view holder is laid out at that position, for example after it scrolls
        // away, and the result is then false.
        val v = findViewHolderForLayoutPosition(position)
        if (v != null) {
            val rect = Rect()
            if (v.itemView.getGlobalVisibleRect(rect)) {
                //TODO 参数待定
                if (v.itemView.height * 0.8 <= rect.height()) {
                    // Example: an item 200 px tall needs at least 160 px visible, so 170 px passes
                    // and 150 px fails.
                    return true
                }
            }
        }
    }
    return false
}


/**
 * Description x轴
 */
fun RecyclerView.isHorizontalVisibilityViewHolderPosition(position: Int): Boolean {
    // Same as the vertical check but compares widths, so an item 300 px wide needs at least 240 px
    // visible.
    if (layoutManager is LinearLayoutManager) {
        val v = findViewHolderForLayoutPosition(position)
        if (v != null) {
            val rect = Rect()
            if (v.itemView.getGlobalVisibleRect(rect)) {
                //TODO 参数待定
                if (v.itemView.width * 0.8 <= rect.width()) {
                    return true
                }
            }
        }
    }
    return false
}


fun RecyclerView.isGridVerticalVisibilityViewHolderPosition(position: Int): Boolean {
    // Needs GridLayoutManager itself, so unlike the two checks above a plain LinearLayoutManager
    // gives false.
    if (layoutManager is GridLayoutManager) {
        val v = findViewHolderForLayoutPosition(position)
        if (v != null) {
            val rect = Rect()
            if (v.itemView.getGlobalVisibleRect(rect)) {
                //TODO 参数待定
                if (v.itemView.height * 0.8 <= rect.height()) {
                    return true
                }
            }
        }
    }
    return false
}

fun RecyclerView.getVerticalFirstVisibilityViewHolderPosition(): Int {
    // findFirstVisibleItemPosition also counts items that are only partly visible, so the edge
    // item may need trimming below.
    var position: Int = if (layoutManager is LinearLayoutManager) {
        (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
    } else {
        //空间数据：参数默认
        return -1
    }

    val v = findViewHolderForLayoutPosition(position)
    if (v != null) {
        val rect = Rect()
        //第一个不可见或可见部分不足时就使用下一个位置
        //TODO 参数待定
        if (!v.itemView.getGlobalVisibleRect(rect) || v.itemView.height * 0.8 > rect.height()) {
            // Only one step is taken. With items 200 px tall and item 3 showing 150 px (less than
            // 160), the result is 4, and item 4 itself is not checked.
            position++
        }
    }
    return position
}

fun RecyclerView.getVerticalLastVisibilityViewHolderPosition(): Int {
    var position: Int = if (layoutManager is LinearLayoutManager) {
        (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
    } else {
        //空间数据：参数默认
        return -1
    }
    val v = findViewHolderForLayoutPosition(position)
    if (v != null) {
        val rect = Rect()
        //最后一个不可见或可见部分不足时就使用上一个位置
        //TODO 参数待定
        if (!v.itemView.getGlobalVisibleRect(rect) || v.itemView.height * 0.8 > rect.height()) {
            // Mirror of the first-position case, so last item 9 showing less than 80% gives 8.
            // When a single item is partly visible, first and last both move past it (for example
            // 6 and 4), and the range is empty.
            position--
        }
    }
    return position
}

fun RecyclerView.getHorizontalFirstVisibilityViewHolderPosition(): Int {
    // Horizontal variants repeat the same steps along the x axis, using widths.
    var position: Int = if (layoutManager is LinearLayoutManager) {
        (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
    } else {
        //空间数据：参数默认
        return -1
    }

    val v = findViewHolderForLayoutPosition(position)
    if (v != null) {
        val rect = Rect()
        //第一个不可见或可见部分不足时就使用下一个位置
        //TODO 参数待定
        if (!v.itemView.getGlobalVisibleRect(rect) || v.itemView.width * 0.8 > rect.width()) {
            position++
        }
    }
    return position
}

fun RecyclerView.getHorizontalLastVisibilityViewHolderPosition(): Int {
    var position: Int = if (layoutManager is LinearLayoutManager) {
        (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
    } else {
        //空间数据：参数默认
        return -1
    }
    val v = findViewHolderForLayoutPosition(position)
    if (v != null) {
        val rect = Rect()
        //最后一个不可见或可见部分不足时就使用上一个位置
        //TODO 参数待定
        if (!v.itemView.getGlobalVisibleRect(rect) || v.itemView.width * 0.8 > rect.width()) {
            position--
        }
    }
    return position
}
