/*
 * Converts dp and sp to whole pixels through SizeUtils; the top-level overloads appear to Java as
 * dpToPxOf.
 */
package com.talrira.commonsdk.extend

import com.blankj.utilcode.util.SizeUtils

fun Float.dpToPx() = SizeUtils.dp2px(this)

fun Int.dpToPx() = SizeUtils.dp2px(this.toFloat())

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()

@JvmName("dpToPxOf")
fun dpToPx(dp: Float): Int = dp.dpToPx()

fun sp2px(sp: Int): Int = SizeUtils.sp2px(sp.toFloat())
