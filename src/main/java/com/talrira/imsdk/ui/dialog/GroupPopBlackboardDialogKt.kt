/*
 * Helpers that pick a MaterialDialog theme from the context and tie a dialog's lifetime to a
 * lifecycle.
 */
@file:JvmName("GroupPopBlackboardDialogKt")

package com.talrira.imsdk.ui.dialog

import android.app.Dialog
import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.utils.MDUtil

/**
 * 推断MaterialDialog的主题样式
 * @param context Context
 * @param dialogBehavior DialogBehavior
 * @return Int
 */
fun inferTheme(context: Context, dialogBehavior: DialogBehavior): Int {
    // The theme counts as light when the primary text color is dark, and the flag asks for the
    // dark variant, hence the negation.
    return dialogBehavior.getThemeRes(!inferThemeIsLight(context))
}

/**
 * 根据主文字颜色判断当前主题是否为浅色
 */
fun inferThemeIsLight(context: Context): Boolean {
    return with(MDUtil) {
        resolveColor(
            context,
            null,
            android.R.attr.textColorPrimary
        ).isColorDark()
    }
}

/**
 * Uses owner if given, else a LifecycleOwner context, else throws; returns the same dialog for
 * chaining.
 */
fun Dialog.lifecycleOwner(owner: LifecycleOwner? = null): Dialog {
    val observer = MXDialogLifecycleObserver { dismiss() }
    if (owner != null) {
        owner
    } else if (context is LifecycleOwner) {
        context as LifecycleOwner
    } else {
        throw IllegalStateException(context.toString() + " is not a LifecycleOwner.")
    }.lifecycle.addObserver(observer)
    return this
}
