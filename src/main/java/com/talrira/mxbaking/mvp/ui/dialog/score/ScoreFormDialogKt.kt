/*
 * Helpers that open the score dialog from a fragment or activity, choose the dialog theme from the
 * current text colour, and close a dialog when a lifecycle is destroyed.
 */
@file:JvmName("ScoreFormDialogKt")

package com.talrira.mxbaking.mvp.ui.dialog.score

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.utils.MDUtil
import com.afollestad.materialdialogs.utils.MDUtil.isColorDark
import com.talrira.commonservice.entity.ScoreForm

/**
 * Returns null and shows nothing when the owner is neither a Fragment nor an Activity, or when it
 * is a Fragment that is not attached to a context.
 */
fun LifecycleOwner.showScoreForm(score: ScoreForm, submit: () -> Unit): Dialog? {
    val context = when (this) {
        is Fragment -> this.context
        is Activity -> this
        else -> null
    }
    if (context == null) return null

    return ScoreFormDialog(context, this).apply {
        pop(score, submit)
    }
}

fun resolveDialogTheme(context: Context, dialogBehavior: DialogBehavior): Int {
    // A dark primary text colour means a light theme, so the dark flag passed here is its
    // negation.
    return dialogBehavior.getThemeRes(!isLightTheme(context))
}

@SuppressLint("RestrictedApi")
inline fun isLightTheme(context: Context): Boolean {
    val themeColor = MDUtil.resolveColor(context, attr = android.R.attr.textColorPrimary)
    return themeColor.isColorDark()
}

fun Dialog.lifecycleOwner(lifecycleOwner: LifecycleOwner?): Dialog {
    val observer = MXDialogLifecycleObserver(this::dismiss)
    // Falls back to the dialog's own context as the owner, and throws if that context is not a
    // LifecycleOwner either.
    val lifecycle = lifecycleOwner ?: (context as? LifecycleOwner)
    ?: throw IllegalStateException(context.toString() + " is not a LifecycleOwner.")
    lifecycle.lifecycle.addObserver(observer)
    return this
}
