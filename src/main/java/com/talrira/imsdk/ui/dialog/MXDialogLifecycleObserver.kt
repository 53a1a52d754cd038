/*
 * Lifecycle observer that runs the given dismiss callback when the observed lifecycle is
 * destroyed.
 */
package com.talrira.imsdk.ui.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class MXDialogLifecycleObserver(private val dismiss: () -> Unit) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        dismiss.invoke()
    }
}
