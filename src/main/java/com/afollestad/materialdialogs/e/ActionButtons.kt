/*
 * Looks up a dialog's action button by the WhichButton index, throwing IllegalStateException when
 * the buttons layout or its buttons are null.
 */
@file:JvmName("a")

package com.afollestad.materialdialogs.e

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.internal.button.DialogActionButton

fun MaterialDialog.getActionButton(which: WhichButton): DialogActionButton {
  return view.buttonsLayout?.actionButtons?.get(which.index) ?: error(
      "The dialog does not have an attached buttons layout.")
}
