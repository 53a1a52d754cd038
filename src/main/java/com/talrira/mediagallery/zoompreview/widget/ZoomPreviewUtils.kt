/*
 * Fills Rects with where thumbnails sit on screen, clipped to a visible area, to serve as the
 * start point of the preview zoom. Every overload ends up in computeBounds(Rect?, Rect, View?).
 * The View-container form first turns the container into its global visible rect. The list helpers
 * write one Rect per entry onto each media or image model. The remaining named functions forward
 * their arguments unchanged.
 */
package com.talrira.mediagallery.zoompreview.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talrira.commonservice.entity.LocalMedia
import com.talrira.commonservice.entity.WrapperImageModel

/**
 * 预览放大动画的起点：缩略图在屏幕上的位置（裁到所在容器的可见区域内）。
 */
object ZoomPreviewUtils {

    /** outBounds = view 的屏幕位置，裁到 clipRect 内（clipRect 为空则不裁） */
    @JvmStatic
    fun computeBounds(clipRect: Rect?, outBounds: Rect, view: View?) {
        // Cleared first, so a null view or a clip miss leaves an empty rect rather than stale
        // bounds.
        outBounds.setEmpty()
        view ?: return
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        outBounds.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
        // intersect shrinks outBounds in place to the overlap, and returns false when there is
        // none, in which case the rect is emptied. For example, a view at (0,0,100,100) clipped by
        // (50,50,200,200) becomes (50,50,100,100).
        if (clipRect != null && !clipRect.isEmpty && !outBounds.intersect(clipRect)) {
            outBounds.setEmpty()
        }
    }

    /** 以容器的可见区域裁剪 */
    @JvmStatic
    fun computeBounds(container: View?, outBounds: Rect, view: View?) {
        // A null container gives a null clip, and an empty visible rect is ignored by the check
        // above; either way the bounds stay unclipped.
        computeBounds(container?.let { Rect().apply { it.getGlobalVisibleRect(this) } }, outBounds, view)
    }

    /** 列表第 i 项的位置写入第 i 个媒体的 bounds */
    @JvmStatic
    fun computeBounds(recyclerView: RecyclerView?, medias: List<LocalMedia>?) {
        // A null list does nothing. An entry whose view is not currently laid out gets an empty
        // rect.
        medias?.forEachIndexed { index, media ->
            media.bounds = Rect().apply {
                computeBounds(recyclerView, this, recyclerView?.layoutManager?.findViewByPosition(index))
            }
        }
    }

    @JvmStatic
    fun fillBounds(container: View?, outBounds: Rect, view: View?) = computeBounds(container, outBounds, view)

    @JvmStatic
    fun prepareTransition(parentBounds: Rect?, outBounds: Rect, view: View?) = computeBounds(parentBounds, outBounds, view)

    @JvmStatic
    fun computeClipRect(clipRect: Rect?, outBounds: Rect, view: View?) = computeBounds(clipRect, outBounds, view)

    @JvmStatic
    fun computeViewClipRect(container: View?, outBounds: Rect, view: View?) = computeBounds(container, outBounds, view)

    /**
     * 网格列表里各图的起点；未排布的项取同一列已排布项的位置。
     */
    @JvmStatic
    fun showPreview(recyclerView: RecyclerView?, container: View?, spanCount: Int, images: List<WrapperImageModel>?) {
        val columnBounds = HashMap<Int, Rect>()
        images?.forEachIndexed { index, image ->
            val child = recyclerView?.layoutManager?.findViewByPosition(index)
            // In a 3-column grid, item 7 is in column 1. A spanCount of 0 or less puts every item
            // in column 0.
            val column = if (spanCount > 0) index % spanCount else 0
            image.bounds = if (child != null) {
                Rect().also {
                    computeBounds(container, it, child)
                    // Remembers the latest laid-out rect per column, so unlaid items later in the
                    // list can borrow it.
                    columnBounds[column] = it
                }
            } else {
                // A copy is taken so entries never share one Rect. An unlaid item with no earlier
                // laid-out item in its column gets an empty rect.
                Rect(columnBounds[column] ?: Rect())
            }
        }
    }
}
