package com.talrira.commonsdk.utils

import java.lang.ref.WeakReference

// Forwards every callback to a weakly referenced delegate
class WeakPermissionCallback(result: PermissionToastCallback) : PermissionToastCallback() {
    /**
     * Only the weak reference is held, so once the delegate is collected every call is silently
     * dropped.
     */
    private var callbackRef: WeakReference<PermissionToastCallback>? = null

    init {
        this.callbackRef = WeakReference(result)
    }

    /**
     * Each override forwards to the delegate only while it is still reachable.
     */
    override fun b() {
        if (callbackRef != null && callbackRef?.get() != null) {
            callbackRef?.get()?.b()
        }
    }

    override fun a(permissions: MutableList<String>) {
        if (callbackRef != null && callbackRef?.get() != null) {
            callbackRef?.get()?.a(permissions)
        }
    }

    override fun c(permissions: MutableList<String>) {
        if (callbackRef != null && callbackRef?.get() != null) {
            callbackRef?.get()?.c(permissions)
        }
    }
}
