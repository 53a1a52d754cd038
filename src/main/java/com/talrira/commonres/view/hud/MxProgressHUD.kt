/*
 * Wraps a non-cancelable Dialog that holds a spinner and a label in a centred LinearLayout, with
 * chainable setters. With a null context no dialog or label is created, so the calls change
 * nothing visible and isShowing returns false.
 */
package com.talrira.commonres.view.hud

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.talrira.commonres.R

/** 居中的加载提示框（转圈 + 可选文字） */
class MxProgressHUD(context: Context?) {

    enum class Style { SPIN_INDETERMINATE, SPIN_GRAY_INDETERMINATE }

    private val dialog: Dialog? = context?.let { Dialog(it, R.style.toast_dialog) }
    private val label: TextView? = context?.let { TextView(it) }
    private var style = Style.SPIN_INDETERMINATE
    private var horizontal = false

    init {
        if (context != null && dialog != null) {
            dialog.setCancelable(false)
            dialog.setContentView(LinearLayout(context).apply {
                gravity = android.view.Gravity.CENTER
                addView(ProgressBar(context))
                addView(label)
            })
        }
    }

    /** 文字排在转圈的右侧 */
    fun horiStyle(): MxProgressHUD {
        horizontal = true
        (label?.parent as? LinearLayout)?.orientation = LinearLayout.HORIZONTAL
        return this
    }

    fun setStyle(style: Style): MxProgressHUD {
        this.style = style
        return this
    }

    fun setLabel(text: String?): MxProgressHUD {
        label?.text = text
        // A null or empty label is hidden, which leaves the spinner on its own.
        label?.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun show(): MxProgressHUD {
        // The check keeps repeated show or dismiss calls from reaching the dialog twice.
        if (!isShowing()) dialog?.show()
        return this
    }

    fun dismiss() {
        if (isShowing()) dialog?.dismiss()
    }
}
