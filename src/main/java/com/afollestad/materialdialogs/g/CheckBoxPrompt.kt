/*
 * Returns the dialog's checkbox prompt, throwing IllegalStateException when the buttons layout or
 * prompt is null.
 */
@file:JvmName("a")

package com.afollestad.materialdialogs.g

import android.widget.CheckBox
import com.afollestad.materialdialogs.MaterialDialog

fun MaterialDialog.getCheckBoxPrompt(): CheckBox {
  return view.buttonsLayout?.checkBoxPrompt ?: error(
      "The dialog does not have an attached buttons layout.")
}
