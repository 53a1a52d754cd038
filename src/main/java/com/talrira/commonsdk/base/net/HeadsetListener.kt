/*
 * Callbacks an implementer receives when a headset connects or disconnects.
 */
package com.talrira.commonsdk.base.net

interface HeadsetListener {
    fun onHeadsetConnected()
    fun onHeadsetDisconnected()
}
