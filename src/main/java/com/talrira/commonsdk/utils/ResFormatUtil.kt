/*
 * These are thin forwards to StringUtils: format and getFormattedString are identical, and isEmpty
 * treats null the same as an empty sequence.
 */
package com.talrira.commonsdk.utils

import androidx.annotation.StringRes
import com.blankj.utilcode.util.StringUtils

/**
 * String resources read and formatted through the app context.
 */
object ResFormatUtil {
    @JvmStatic fun getString(@StringRes resId: Int): String = StringUtils.getString(resId)

    @JvmStatic fun format(@StringRes resId: Int, vararg args: Any?): String = StringUtils.getString(resId, *args)

    @JvmStatic fun getFormattedString(@StringRes resId: Int, vararg args: Any?): String = StringUtils.getString(resId, *args)

    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()
}
