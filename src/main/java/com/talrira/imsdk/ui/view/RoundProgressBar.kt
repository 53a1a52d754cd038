/*
 * Ring progress view that draws a translucent white full circle as the track. A white arc on top
 * of it starts at 12 o'clock and grows clockwise with the progress.
 */
package com.talrira.imsdk.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 圆环进度 (0..100)
 */
class RoundProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var progress = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private val rect = RectF()

    fun setProgress(progress: Int) {
        // Clamped so the sweep stays within one turn: 150 becomes 100 and -5 becomes 0.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Inset by half the stroke width so the outer edge of the ring is not clipped at the view
        // bounds.
        val inset = paint.strokeWidth / 2
        rect.set(inset, inset, width - inset, height - inset)
        paint.color = Color.argb(0x66, 0xFF, 0xFF, 0xFF)
        canvas.drawArc(rect, 0f, 360f, false, paint)
        paint.color = Color.WHITE
        // 3.6 degrees per percent from -90 degrees, so 25 sweeps 90 degrees to 3 o'clock.
        canvas.drawArc(rect, -90f, progress * 3.6f, false, paint)
    }
}
