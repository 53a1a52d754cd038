/*
 * Lets image, text and text colour be set from resource ids by plain assignment, while reading
 * them is blocked: each getter is deprecated at error level, so Kotlin reads fail to compile, and
 * any call that still reaches one throws through noGetter.
 */
package com.talrira.commonres.ex

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import kotlin.DeprecationLevel

const val NO_GETTER : String = "Property does not have a getter"

@set:DrawableRes
var ImageView.imageResource: Int
  @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = noGetter()
  set(value) = setImageResource(value)


/**
 * The id is turned into a colour int through ContextCompat, using the view's own context, before
 * setTextColor is called.
 */
@set:ColorRes
var TextView.textColorResource: Int
  @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = noGetter()
  set(value) = setTextColor(ContextCompat.getColor(context, value))


@set:StringRes
var TextView.textResource: Int
  @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = noGetter()
  set(value) = setText(value)


/** Function forms of the setters above, for callers that set by call. */
@JvmName("setTextResourceFun")
fun TextView.setTextResource(@StringRes resId: Int) {
  textResource = resId
}

/**
 * The JVM name is changed because the property setter already compiles to a static
 * setTextColorResource(TextView, int), which would clash with this function; setTextResourceFun
 * avoids the same clash.
 */
@JvmName("setTextColorResourceFun")
fun TextView.setTextColorResource(@ColorRes colorResId: Int) {
  textColorResource = colorResId
}

fun noGetter(): Nothing = throw RuntimeException(NO_GETTER)
