/*
 * Shows a success toast, then reports a completed save by passing true.
 */
package com.talrira.commonservice.utils

import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.mediagallery.R

internal fun drawableResSaved(cb: (Boolean) -> Unit) {
    ToastUtils.showSuccessLongById(R.string.group_chat_save_succ)
    cb(true)
}
