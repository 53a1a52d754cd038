/*
 * Pairs a post with an isTeacher flag, which defaults to false.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.PostInfo

data class QuestionUnAnswerItemInfo(var postInfo: PostInfo,
                                    var isTeacher :Boolean = false)
