package com.talrira.commonsdk.extend

import com.blankj.utilcode.util.SizeUtils

/**
 * Both overloads round through SizeUtils and return whole pixels.
 */
fun Float.dpToPx() = SizeUtils.dp2px(this)

fun Int.dpToPx() = SizeUtils.dp2px(this.toFloat())

fun sp2px(sp: Int): Int = SizeUtils.sp2px(sp.toFloat())
