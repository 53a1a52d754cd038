/*
 * Draws a progress ring. setProgress clamps the value to 0–100 and asks for a redraw, and onDraw
 * paints a translucent full circle first and then an arc for the current share. When the parent
 * doesn't fix the size, the view asks for 36dp on each side.
 */
package com.talrira.commonres.view.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** 圆环进度（0–100）：灰色底环上按进度画出红色弧 */
class CircleProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val strokeWidth = 3 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleProgress.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()
    private var progress = 0

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    fun getProgress(): Int = progress

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize keeps 36dp unless an exact spec, or a smaller at-most limit, overrides it.
        val size = (36 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val half = strokeWidth / 2
        // The oval is inset by half the stroke so the whole stroke stays inside the padding; a
        // non-square view gives an ellipse.
        oval.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        paint.color = Color.parseColor("#33FFFFFF")
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.parseColor("#E5131E")
        // The arc starts at 12 o'clock (-90°) and sweeps clockwise; for example, progress 25 gives
        // 360 × 25 / 100 = 90°.
        canvas.drawArc(oval, -90f, 360f * progress / 100, false, paint)
    }
}
