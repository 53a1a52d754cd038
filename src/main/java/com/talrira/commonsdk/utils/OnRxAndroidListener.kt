package com.talrira.commonsdk.utils

/**
 * Work for [com.talrira.commonsdk.extend.subscribe]: doInBackground runs off the main thread, the
 * result or the error comes back on the main thread.
 */
interface OnRxAndroidListener<T> {
    fun doInBackground(): T?
    fun onResult(result: T)
    fun onError(e: Throwable)
}
