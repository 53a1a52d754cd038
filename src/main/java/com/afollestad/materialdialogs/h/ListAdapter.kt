/*
 * Returns the adapter of the dialog's content RecyclerView, or null when either is missing.
 */
@file:JvmName("a")

package com.afollestad.materialdialogs.h

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog

fun MaterialDialog.getListAdapter(): RecyclerView.Adapter<*>? {
  return view.contentLayout.recyclerView?.adapter
}
