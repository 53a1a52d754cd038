@file:JvmName("ViewClickKt")

package com.talrira.commonsdk.extend

import android.view.View

/* The names the Java screens call for the visibility and debounced-click helpers of ViewUtils.kt. */

fun setVisibility(view: View?, visibility: Int) = setVisibilitySafe(view, visibility)

fun setViewVisibility(view: View?, visibility: Int) = setVisibilitySafe(view, visibility)

fun setVisible(view: View?, visibility: Int) = setVisibilitySafe(view, visibility)

fun updateVisibility(view: View?, visibility: Int) = setVisibilitySafe(view, visibility)

fun setDebouncedClick(view: View, delay: Long, block: (View) -> Unit) = setDebouncedOnClick(view, delay, block)
