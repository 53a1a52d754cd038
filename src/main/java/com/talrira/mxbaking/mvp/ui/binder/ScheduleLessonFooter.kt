/*
 * Footer item for the schedule list, holding a sessionId that defaults to 0.
 */
package com.talrira.mxbaking.mvp.ui.binder

class ScheduleLessonFooter(var sessionId: Long = 0L)
