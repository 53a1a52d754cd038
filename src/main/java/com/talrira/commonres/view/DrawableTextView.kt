/*
 * Centres a single compound drawable together with its text by rewriting padding and gravity
 * during layout. The drawable arrays and dt_orientation are captured once in init. Each onLayout
 * picks the drawable for that side, measures the text or hint, and sums drawable, text and
 * drawablePadding into the body size. Depending on orientation and current gravity it either keeps
 * one padding side or sets it to half the free space, switching gravity to that edge so the next
 * layout pass keeps the padding instead of recentring.
 */
package com.talrira.commonres.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.talrira.commonres.R
import kotlin.jvm.JvmOverloads

/**
 * 可以添加上下左右图片
 */
class DrawableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private var mDrawableLists // 通过compoundDrawable属性，取决于四个位置有没有图片
            : Array<Drawable?>? = null
    private var mRelativeDrawableLists // 通过compoundDrawableRelative 属性，取决于图片方向和文本方向
            : Array<Drawable?>? = null
    /**
     * Index into the four-element drawable arrays, matching the companion constants; read from
     * dt_orientation with LEFT as default.
     */
    private var orientation = LEFT


    private var bodyWidth = 0f
    private var bodyHeight = 0f
    private var textWidth = 0f
    private var textHeight = 0f

    init {
        // Captured once here; onLayout reads these arrays rather than querying the view again.
        mDrawableLists = compoundDrawables
        mRelativeDrawableLists = compoundDrawablesRelative
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.DrawableTextView,
            defStyleAttr, 0
        )
        orientation = array.getInt(R.styleable.DrawableTextView_dt_orientation, LEFT)

        array.recycle()
    }

    /**
     * 重新设置padding和gravity
     */
    private fun updatePadding(
        view: DrawableTextView,
        left: Int = 0,
        top: Int = 0,
        right: Int = 0,
        bottom: Int = 0,
        gravity: Int = view.gravity,
    ) {

        // Sides not passed default to 0, so each call keeps only the given side and clears the
        // other three.
        view.gravity = gravity
        view.setPadding(left, top, right, bottom)
    }

    /**
     * Changes padding and gravity from inside layout; setPadding requests another layout when the
     * values change, so a second pass runs with the updated gravity.
     */
    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val layoutWidth = width
        // The absolute slot is tried first and the relative one only when it is empty; with
        // neither, or with an orientation outside 0 to 3, layout ends without changing padding.
        val layoutHeight = height
        // 获取到四个位置上的图片
        val drawable =
            mDrawableLists?.getOrNull(orientation) ?: mRelativeDrawableLists?.getOrNull(orientation)
            ?: return

        // 文本的边界
        val mBounds = Rect()
        // 获取到文本的宽高
        val text = if (text.toString().isNotBlank()) {
            // Blank text falls back to the hint, then to an empty string, which measures as zero
            // width.
            text
        } else hint ?: ""
        paint.getTextBounds(
            text.toString(),
            0, text.length, mBounds
        )
        textWidth = mBounds.width() * 1f
        textHeight = mBounds.height() * 1f
        // 获取 drawable的实际宽高
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        val drawablePadding = compoundDrawablePadding
        // 获取整体的宽高
        bodyHeight = drawableHeight * 1f + textHeight + drawablePadding * 1f
        // Example: drawable 24, text 100 and padding 8 give bodyWidth 132, so in a 300-wide view
        // the centred side padding is (300 - 132).toInt() / 2 = 84.
        bodyWidth = drawableWidth * 1f + textWidth + drawablePadding * 1f


        when (orientation) {

            LEFT -> {
                // Gravity.LEFT and Gravity.RIGHT include the CENTER_HORIZONTAL bit, so centring is
                // tested against the whole horizontal gravity.
                when {
                    (gravity and Gravity.LEFT) == Gravity.LEFT -> {
                        updatePadding(this, left = paddingLeft)
                    }

                    (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL -> {
                        // Gravity becomes CENTER_VERTICAL or LEFT, so on the next pass the first
                        // case matches and keeps this left padding.
                        updatePadding(this, left = (layoutWidth - bodyWidth).toInt() / 2, gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT)
                    }
                    (gravity and Gravity.RIGHT) == Gravity.RIGHT -> {
                        updatePadding(this, right = paddingRight)
                    }
                }
            }

            RIGHT -> {
                when {
                    (gravity and Gravity.LEFT) == Gravity.LEFT -> {
                        updatePadding(this, left = paddingLeft)
                    }

                    (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL -> {
                        // After switching to RIGHT, the next pass skips the first two cases and
                        // keeps this right padding in the last one.
                        updatePadding(this, right = ((layoutWidth - bodyWidth).toInt() / 2), gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT)
                    }
                    (gravity and Gravity.RIGHT) == Gravity.RIGHT -> {
                        updatePadding(this, right = paddingRight)
                    }
                }
            }

            TOP -> {
                when {
                    (gravity and Gravity.TOP) == Gravity.TOP -> {
                        updatePadding(this, top = paddingTop)
                    }
                    (gravity and Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL -> {
                        updatePadding(this, top = (layoutWidth - bodyWidth).toInt() / 2,
                            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP)
                    }

                    (gravity and Gravity.BOTTOM) == Gravity.BOTTOM -> {
                        updatePadding(this, bottom = paddingBottom)
                    }
                }
                // Whatever the case above did, padding is then overwritten: top becomes half the
                // free height and the other sides 0; height 200, drawable 24, text 20 and padding
                // 8 give (200 - 52) / 2 = 74.
                bodyHeight = drawableHeight * 1f + textHeight + drawablePadding * 1f
                setPadding(0, ((layoutHeight - bodyHeight).toInt() / 2),0, 0)
            }

            BOTTOM -> {
                when {
                    (gravity and Gravity.TOP) == Gravity.TOP -> {
                        updatePadding(this, top = paddingTop)
                    }
                    (gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL -> {
                        // With BOTTOM gravity the next pass skips the TOP and centre cases and
                        // keeps this bottom padding.
                        updatePadding(this, bottom = (layoutHeight - bodyHeight).toInt() / 2,
                            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
                    }

                    (gravity and Gravity.BOTTOM) == Gravity.BOTTOM -> {
                        updatePadding(this, bottom = paddingBottom)
                    }
                }
            }
        }
    }


    /**
     * The order matches compoundDrawables (left, top, right, bottom) and compoundDrawablesRelative
     * (start, top, end, bottom).
     */
    companion object {
        private const val LEFT = 0
        private const val TOP = 1
        private const val RIGHT = 2
        private const val BOTTOM = 3
    }
}
