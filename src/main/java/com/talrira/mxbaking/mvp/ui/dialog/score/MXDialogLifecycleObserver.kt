/*
 * Calls the given dismiss callback when the observed lifecycle reaches ON_DESTROY, so a dialog
 * tied to that lifecycle closes with its owner.
 */
package com.talrira.mxbaking.mvp.ui.dialog.score

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class MXDialogLifecycleObserver(dismiss: () -> Unit) : LifecycleObserver {

    private val dismissCallback: () -> Unit = dismiss

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        dismissCallback.invoke()
    }
}
