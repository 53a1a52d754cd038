/*
 * Wraps a Lesson together with a mutable isLeft flag that defaults to false.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.Lesson

data class LessonItemInfo(val info: Lesson, var isLeft: Boolean = false)
