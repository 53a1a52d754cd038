/*
 * Callbacks for losing the network and for switching to mobile or Wi-Fi.
 */
package com.talrira.commonsdk.base.net

/**
 *  描述: 网络变化的对应回调
 */

interface NetworkChangeWatcher {
    fun onNetDisconnected()
    fun onNetChangeToMobile(fromNoNet: Boolean)
    fun onNetChangeToWifi(fromNoNet: Boolean)
}
