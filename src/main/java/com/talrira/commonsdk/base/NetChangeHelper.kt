/*
 * These are static entry points that hand watchers to NetworkMonitor and ask it about mobile
 * connectivity. The unannotated add/remove names simply forward to register and unregister.
 */
package com.talrira.commonsdk.base

import com.talrira.commonsdk.base.net.NetworkChangeWatcher

/**
 * Network change callbacks, through [NetworkMonitor].
 */
object NetChangeHelper {
    @JvmStatic
    fun register(watcher: NetworkChangeWatcher) = NetworkMonitor.addWatcher(watcher)

    @JvmStatic
    fun unregister(watcher: NetworkChangeWatcher) = NetworkMonitor.removeWatcher(watcher)

    fun addNetChangeListener(watcher: NetworkChangeWatcher) = register(watcher)

    fun removeNetChangeListener(watcher: NetworkChangeWatcher) = unregister(watcher)

    @JvmStatic
    fun isMobileConnected(): Boolean = NetworkMonitor.isMobileNetwork()
}
