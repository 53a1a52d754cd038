/*
 * Mutable holder for an empty or error mask's resources, state, type, height and paddings; every
 * field defaults to zero or null.
 */
package com.talrira.commonres.binder

import com.talrira.commonsdk.base.entity.ErrorMaskType

data class SmartBlankErrorMaskCard(
	var emptyTextRes: Int = 0,
	var emptyDrawableRes: Int = 0,
	var maskState: Int = 0,
	var maskPaddingBottom: Float = 0f,
    var maskHeight: Int = 0,
	var type: ErrorMaskType? = null,
	var maskPaddingTop: Float = 0f
)
