/*
 * Resolves a drawable resource id to a Drawable through the application context, so callers need
 * no Context of their own.
 */
package com.talrira.commonsdk.utils

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.talrira.commonsdk.base.AppConfig

fun Int.getDrawable(): Drawable? {
    return ContextCompat.getDrawable(AppConfig.getApplication(), this)
}
