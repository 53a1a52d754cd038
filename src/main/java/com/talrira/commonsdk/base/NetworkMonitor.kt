/*
 * Tracks the current network type and turns NetworkUtils connect and disconnect callbacks into
 * wifi, mobile and disconnect events for registered watchers. The listener compares each new type
 * with the stored one, notifies watchers, then stores the new type. The is-queries read that same
 * stored value.
 */
package com.talrira.commonsdk.base

import com.blankj.utilcode.util.NetworkUtils
import com.talrira.commonsdk.base.net.NetworkChangeWatcher
import com.talrira.commonsdk.utils.LogHelper

/**
 * <pre>
 *     desc   : 应用全局的网络状态监听类
 * </pre>
 *
 */
object NetworkMonitor {
    private val watchers = mutableListOf<NetworkChangeWatcher>()
    /**
     * Seeded from a query when the object is first used, so the first callback is compared against
     * that reading.
     */
    private var networkType: NetworkUtils.NetworkType? = NetworkUtils.getNetworkType()
    /**
     * Callbacks arrive only once this object is registered with NetworkUtils; declaring it here
     * does not register it.
     */
    val networkListener = object : NetworkUtils.OnNetworkStatusChangedListener {
        override fun onConnected(networkType: NetworkUtils.NetworkType?) {
            LogHelper.logDebug(this, "onConnected networkType:===" + networkType)
            // Inside the listener the parameter shadows the field, hence the qualified name; a
            // repeat of the stored type sends nothing.
            if (this@NetworkMonitor.networkType == networkType) {
                return
            }
            // Any non-wifi type changing to wifi calls notifyWifi. Leaving wifi or no-network for
            // another type counts as mobile, e.g. NETWORK_NO to a 4G type gives
            // notifyMobile(true). A change between two mobile types sends nothing and only stores
            // the new type.
            if (this@NetworkMonitor.networkType != NetworkUtils.NetworkType.NETWORK_WIFI && networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                notifyWifi(watchers, this@NetworkMonitor.networkType == NetworkUtils.NetworkType.NETWORK_NO)
            } else if ((this@NetworkMonitor.networkType == NetworkUtils.NetworkType.NETWORK_WIFI ||
                            this@NetworkMonitor.networkType == NetworkUtils.NetworkType.NETWORK_NO)
                    && networkType != NetworkUtils.NetworkType.NETWORK_WIFI) {
                notifyMobile(watchers, this@NetworkMonitor.networkType == NetworkUtils.NetworkType.NETWORK_NO)
            }
            this@NetworkMonitor.networkType = networkType
        }

        override fun onDisconnected() {
            LogHelper.logDebug(this, "onDisconnected")
            // Sends one disconnect per outage even if the callback repeats.
            if (networkType != NetworkUtils.NetworkType.NETWORK_NO) {
                notifyDisconnected(watchers)
                networkType = NetworkUtils.NetworkType.NETWORK_NO
            }
        }
    }

    fun isNetworkDisconnected(): Boolean {
        return networkType == NetworkUtils.NetworkType.NETWORK_NO
    }

    /**
     * Any type other than NO and WIFI counts as mobile, including a null reading.
     */
    fun isMobileNetwork(): Boolean {
        return !isNetworkDisconnected() && !isWifi()
    }

    fun addWatcher(watcher: NetworkChangeWatcher) {
        if (!watchers.contains(watcher)) {
            watchers.add(watcher)
        }
    }

    fun isWifi(): Boolean {
        return networkType == NetworkUtils.NetworkType.NETWORK_WIFI
    }

    fun notifyMobile(watchers: List<NetworkChangeWatcher>?, fromNoNetwork: Boolean) {
        dispatchMobileChange(watchers, fromNoNetwork)
    }

    fun notifyWifi(watchers: List<NetworkChangeWatcher>?, fromNoNetwork: Boolean) {
        dispatchWifiChange(watchers, fromNoNetwork)
    }

    fun notifyDisconnected(watchers: List<NetworkChangeWatcher>?) {
        dispatchDisconnected(watchers)
    }


    private fun dispatchMobileChange(watchers: List<NetworkChangeWatcher>?, fromNoNetwork: Boolean) {
        watchers?.let {
            for (watcher in it) {
                watcher.onNetChangeToMobile(fromNoNetwork)
            }
        }
    }

    private fun dispatchWifiChange(watchers: List<NetworkChangeWatcher>?, fromNoNetwork: Boolean) {
        watchers?.let {
            for (watcher in it) {
                watcher.onNetChangeToWifi(fromNoNetwork)
            }
        }
    }

    private fun dispatchDisconnected(watchers: List<NetworkChangeWatcher>?) {
        watchers?.let {
            for (watcher in it) {
                watcher.onNetDisconnected()
            }
        }
    }

    fun removeWatcher(observer: NetworkChangeWatcher) {
        watchers.remove(observer)
    }
}
