package com.talrira.commonsdk.utils

/**
 * Work for [com.talrira.commonsdk.extend.fromRxListener]: doInBackground runs off the main thread
 * (its result may be null), then onResult or onError runs on the main thread.
 */
abstract class BackgroundTask<T> {
    @Throws(Throwable::class)
    open fun doInBackground(): T? = null

    /**
     * Empty by default, so override only the callbacks needed.
     */
    open fun onResult(result: T?) {
    }

    open fun onError(e: Throwable) {
    }
}
