@file:JvmName("a")

package com.afollestad.materialdialogs.f

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Runs the callbacks in list order, each with the dialog as receiver; an exception stops the rest.
 */
fun List<MaterialDialog.() -> Unit>.invokeAll(
  dialog: MaterialDialog
) {
  for (callback in this) {
    callback.invoke(dialog)
  }
}

/**
 * Invoked when the [MaterialDialog] is dismissed.
 *
 * @see [setOnDismissListener]
 */
fun MaterialDialog.onDismiss(callback: MaterialDialog.() -> Unit): MaterialDialog {
  dismissListeners += callback
  // Each call replaces the platform listener with one that runs the whole list, so every callback
  // fires once per dismissal.
  this.setOnDismissListener {
    dismissListeners.invokeAll(this)
  }
  return this
}

/**
 * Invoked just before the [MaterialDialog] is shown.
 */
fun MaterialDialog.onPreShow(callback: MaterialDialog.() -> Unit): MaterialDialog {
  preShowListeners += callback
  return this
}

/**
 * Invoked when the [MaterialDialog] is shown.
 *
 * @see [onPreShow]
 * @see [setOnShowListener]
 */
fun MaterialDialog.onShow(callback: MaterialDialog.() -> Unit): MaterialDialog {
  showListeners += callback
  // When the dialog is already showing, adding a callback runs every registered callback again at
  // once.
  if (isShowing) showListeners.invokeAll(this)
  this.setOnShowListener {
    showListeners.invokeAll(this)
  }
  return this
}
