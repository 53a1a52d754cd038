/*
 * Holds one PostInfo for the teacher-comment row its binder draws.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.PostInfo

data class HwDetailTeacherItemInfo(var postInfo: PostInfo)
