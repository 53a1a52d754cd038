/*
 * Sets a dialog's message TextView text, either parsed as HTML or used as given. It also applies
 * line spacing, at most once unless a() is called again.
 */
package com.afollestad.materialdialogs.i

import android.text.Html
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.R
import com.afollestad.materialdialogs.utils.MDUtil

class a(
  private val dialog: MaterialDialog,
  private val messageTextView: TextView
) {

  // whether the message is rendered as HTML
  private var a: Boolean = false
  // whether the line spacing was already applied
  private var b = false

  fun a(spacingMultiplier: Float): a {
    b = true
    messageTextView.setLineSpacing(0f, spacingMultiplier)
    return this
  }

  private fun b(
    text: CharSequence?,
    html: Boolean
  ): CharSequence? {
    if (text == null) return null
    return if (html) {
      Html.fromHtml(text.toString())
    } else {
      text
    }
  }

  fun c(
    res: Int?,
    text: CharSequence?
  ) {
    // The theme-based spacing is applied only when a() has not run yet, so a multiplier the caller
    // set earlier is kept.
    if (!b) {
      a(
          MDUtil.n(
              dialog.windowContext,
              R.attr.md_line_spacing_body,
              1.1f
          )
      )
    }
    // Text passed directly wins. The resource id is used only when b returns null, which happens
    // only when text is null.
    messageTextView.text = b(text, a) ?: MDUtil.r(dialog, res, html = a)
  }
}
