/*
 * Preview image built on SmoothImageView. It turns SmoothImageView's drag alpha, transform-out and
 * move-back callbacks into DragEvent calls, and reports each non-null drawable through Event. The
 * enter and exit transitions run against a thumbnail rectangle converted from screen to parent
 * coordinates. Large files can be decoded downsampled to the view size. tileDrawable marks that
 * such a bitmap is shown, so releaseTileDrawable clears only that one.
 */
package com.talrira.mediagallery.zoompreview.view.drag.img

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.talrira.mediagallery.zoompreview.entity.MediaBean
import com.talrira.mediagallery.zoompreview.widget.SmoothImageView

/**
 * 媒体预览页的大图：图片就绪时回调 Event；从缩略图位置放大进入（transIn）、缩回退出（transOut）；
 * 下拉拖动时按 DragEvent 报告进度，松手后退出或回位。大图文件按控件尺寸采样解码（setTileDrawableFile）。
 */
class XImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmoothImageView(context, attrs) {

    interface DragEvent {
        fun onDragStart()
        fun onDraging(value: Float)
        /** isExit 为 false 时图片将退出，为 true 时回到原位 */
        fun onDragRelease(isExit: Boolean)
        fun onDragResuming(resumeValue: Float)
        fun onDragResumeEnd()
        fun onExiting(value: Float)
        fun onExitTransEnd()
    }

    /** 图片就绪（setImageDrawable 给出非空图）时回调 */
    fun interface Event {
        fun onDrawableReady(drawable: Drawable)
    }

    private var event: Event? = null
    private var dragEvent: DragEvent? = null
    private var dragStarted = false
    private var tileDrawable = false

    init {
        // A tap on the image becomes a click of this view.
        setOnViewTapListener { _, _, _ -> performClick() }
        // The first alpha change of a gesture reports onDragStart. Each change then reports
        // progress as alpha scaled to 0..1, so 128 gives about 0.5.
        setAlphaChangeListener { alpha ->
            if (!dragStarted) {
                dragStarted = true
                dragEvent?.onDragStart()
            }
            dragEvent?.onDraging(alpha / 255f)
        }
        // The image leaving after a drag is reported as onDragRelease(false), which means exit.
        setTransformOutListener {
            dragStarted = false
            dragEvent?.onDragRelease(false)
        }
        // The image returning to its place reports release, resume at 1 and resume end back to
        // back, with no progress in between.
        setOnMoveToOldPosListener {
            dragStarted = false
            dragEvent?.onDragRelease(true)
            dragEvent?.onDragResuming(1f)
            dragEvent?.onDragResumeEnd()
        }
    }

    fun setEvent(event: Event?) {
        this.event = event
    }

    fun setDragEvent(dragEvent: DragEvent?) {
        this.dragEvent = dragEvent
        // Tells setDrag whether a drag listener is present.
        setDrag(dragEvent != null)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Any drawable set here clears the tile flag, so releaseTileDrawable will not remove it.
        tileDrawable = false
        if (drawable != null) event?.onDrawableReady(drawable)
    }

    /** 按控件（未布局时按屏幕）尺寸采样解码大图文件 */
    fun setTileDrawableFile(path: String?) {
        path ?: return
        // The first pass reads only the file's width and height, without allocating pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        val maxWidth = if (width > 0) width else resources.displayMetrics.widthPixels
        val maxHeight = if (height > 0) height else resources.displayMetrics.heightPixels
        var sample = 1
        // Doubles the sample while one more halving would still meet the target. A 4000x3000 file
        // for a 1080x1920 view goes to 2 because 2000 >= 1080. Trying 4 would give 1000 and 750,
        // both below the target, so the sample stays 2.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2
        }
        // A file that cannot be decoded leaves the current image and the flag as they are.
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return
        setImageBitmap(bitmap)
        // Set last, once the decoded bitmap is in place.
        tileDrawable = true
    }

    /** 丢掉按文件解码的大图 */
    fun releaseTileDrawable() {
        if (tileDrawable) {
            // Calls the parent's setter directly, which skips this class's flag reset and the
            // Event callback.
            super.setImageDrawable(null)
            tileDrawable = false
        }
    }

    /** 回到未缩放、未拖动的状态 */
    fun reset() {
        // Stops a running property animation first, so it cannot overwrite the restored
        // translation, scale and alpha.
        animate().cancel()
        translationX = 0f
        translationY = 0f
        scaleX = 1f
        scaleY = 1f
        alpha = 1f
        dragStarted = false
    }

    /** 显示图片；anim 时从 bean.bounds（屏幕坐标）放大进入 */
    fun transIn(drawable: Drawable?, bean: MediaBean?, anim: Boolean) {
        // Event is cleared first, so this drawable and any later ones are not reported until
        // setEvent is called again.
        event = null
        setImageDrawable(drawable)
        alpha = 1f
        if (anim) {
            setThumbRect(toLocal(bean?.bounds))
            transformIn(null)
        }
    }

    /** 缩回 bean.bounds（没有时淡出），过程中报告 onExiting，结束报告 onExitTransEnd */
    fun transOut(bean: MediaBean?) {
        setThumbRect(toLocal(bean?.bounds))
        // Reports exit progress as 1 minus the fraction of this view's property animator, so
        // halfway gives 0.5.
        animate().setUpdateListener { dragEvent?.onExiting(1f - it.animatedFraction) }
        transformOut {
            // Removed when the transform ends, so later animations through animate() do not report
            // onExiting.
            animate().setUpdateListener(null)
            dragEvent?.onExitTransEnd()
        }
    }

    private fun toLocal(bounds: Rect?): Rect? {
        // Null bounds, or empty ones such as a zero-size rect, give null.
        if (bounds == null || bounds.isEmpty) return null
        val location = IntArray(2)
        (parent as? android.view.View)?.getLocationOnScreen(location)
        // Copies the bounds and subtracts the parent's screen position, so left 100 with the
        // parent at x 40 gives 60. If the parent is not a View, the offset stays 0.
        return Rect(bounds).apply { offset(-location[0], -location[1]) }
    }
}
