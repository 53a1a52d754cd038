/*
 * Forwards upload lifecycle calls to a listener held only weakly, so the wrapper never keeps it
 * alive.
 */
package com.talrira.mxbaking.upload.core

import com.talrira.mxbaking.upload.core.listener.UploadLifecycleListener
import java.lang.ref.WeakReference

class WeakUploadListener(listener: UploadLifecycleListener?) : UploadLifecycleListener {

    private var listenerRef: WeakReference<UploadLifecycleListener?>? = WeakReference(listener)

    /**
     * Once the listener has been collected, the calls are silently dropped.
     */
    override fun onError(e: Throwable?) {
        listenerRef?.get()?.onError(e)
    }

    override fun onFinish() {
        listenerRef?.get()?.onFinish()
    }

}
