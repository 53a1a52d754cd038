/*
 * Reports a failed save to the callback by passing false.
 */
package com.talrira.commonservice.utils

internal fun drawableResNotFound(cb: (Boolean) -> Unit) {
    cb(false)
}
