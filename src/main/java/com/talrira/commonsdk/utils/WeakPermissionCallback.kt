/*
 * Holds a PermissionToastCallback through a WeakReference and forwards each of the three result
 * callbacks to it. A pending permission request therefore does not keep the delegate, or whatever
 * it references, from being garbage collected. Once the delegate is collected, results are
 * dropped, because these overrides never call PermissionToastCallback's own handling.
 */
package com.talrira.commonsdk.utils

import java.lang.ref.WeakReference

// Forwards every callback to a weakly referenced delegate
class WeakPermissionCallback(result: PermissionToastCallback) : PermissionToastCallback() {
    private var callbackRef: WeakReference<PermissionToastCallback>? = null

    init {
        this.callbackRef = WeakReference(result)
    }

    override fun onRequestPermissionSuccess() {
        // get() is read twice, so the delegate may be collected between the check and the call. ?.
        // then makes the call a no-op.
        if (callbackRef != null && callbackRef?.get() != null) {
            callbackRef?.get()?.onRequestPermissionSuccess()
        }
    }

    override fun onRequestPermissionFailureWithAskNeverAgain(permissions: MutableList<String>) {
        if (callbackRef != null && callbackRef?.get() != null) {
            callbackRef?.get()?.onRequestPermissionFailureWithAskNeverAgain(permissions)
        }
    }

    override fun onRequestPermissionFailure(permissions: MutableList<String>) {
        if (callbackRef != null && callbackRef?.get() != null) {
            callbackRef?.get()?.onRequestPermissionFailure(permissions)
        }
    }
}
