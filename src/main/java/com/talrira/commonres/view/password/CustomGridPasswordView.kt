/*
 * Draws a row of rounded boxes in place of a numeric EditText's own transparent text and
 * background. A length filter limits input to passwordLength characters. A text watcher reports
 * each change, and reports the finished value once the length reaches passwordLength. onDraw
 * splits the width into equal boxes with fixed gaps, highlights the next box to fill, and writes
 * each character or a dot according to setPasswordVisibility.
 */
package com.talrira.commonres.view.password

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText

/**
 * 格子式验证码/密码输入：passwordLength 个格子，逐格显示数字（或圆点），输满回调 onInputFinish。
 */
class CustomGridPasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface OnPasswordChangedListener {
        fun onTextChanged(psw: String?)
        fun onInputFinish(psw: String?)
    }

    var passwordLength = 6
        set(value) {
            field = value
            // Replaces every filter with one new length filter and redraws. Text that is already
            // longer is not trimmed, because filters act only on new input.
            filters = arrayOf(InputFilter.LengthFilter(value))
            invalidate()
        }
    private var listener: OnPasswordChangedListener? = null
    private var passwordVisible = false
    private val density = resources.displayMetrics.density
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textAlign = Paint.Align.CENTER
        textSize = 22 * density
    }
    private val box = RectF()

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(passwordLength))
        isCursorVisible = false
        setBackgroundColor(Color.TRANSPARENT)
        // Transparent text and background leave only what onDraw paints.
        setTextColor(Color.TRANSPARENT)
        minHeight = (48 * density).toInt()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val psw = s?.toString()
                listener?.onTextChanged(psw)
                // Fires on every edit that leaves exactly passwordLength characters. Deleting a
                // digit and typing it again fires it once more.
                if (psw?.length == passwordLength) listener?.onInputFinish(psw)
            }
        })
    }

    val password: String
        get() = text?.toString().orEmpty()

    fun setOnPasswordChangedListener(listener: OnPasswordChangedListener?) {
        this.listener = listener
    }

    /** true 显示数字，false 显示圆点 */
    fun setPasswordVisibility(visible: Boolean) {
        passwordVisible = visible
        invalidate()
    }

    /** 取得焦点并弹出软键盘 */
    fun autoPopSoftKey() {
        isFocusableInTouchMode = true
        requestFocus()
        setSelection(password.length)
        // The keyboard is requested in a post, after focus has been requested above.
        post {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val gap = 8 * density
        // For example, a width of 360 px with no padding, density 2 and length 6 gives a gap of 16
        // and a cell of (360 − 80) / 6 ≈ 46.7 px.
        val cell = (width - paddingLeft - paddingRight - gap * (passwordLength - 1)) / passwordLength
        val text = password
        for (i in 0 until passwordLength) {
            val left = paddingLeft + i * (cell + gap)
            box.set(left, paddingTop.toFloat(), left + cell, (height - paddingBottom).toFloat())
            // The box at index text.length is the next to fill and is drawn red. When every box is
            // full, none is red.
            boxPaint.color = Color.parseColor(if (i == text.length) "#E5131E" else "#CCCCCC")
            canvas.drawRoundRect(box, 4 * density, 4 * density, boxPaint)
            if (i < text.length) {
                val label = if (passwordVisible) text[i].toString() else "\u25CF"
                // Centres the text vertically. Ascent is negative, so subtracting half of descent
                // plus ascent moves the baseline below the box centre.
                canvas.drawText(label, box.centerX(), box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
            }
        }
    }
}
