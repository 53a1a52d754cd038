/*
 * Keeps a process-wide list of headset listeners and, once register() runs, turns wired-headset
 * plug broadcasts and Bluetooth headset connection changes into connected or disconnected
 * callbacks on every listed listener. Listeners can be added or removed at any time, and each
 * event reaches whoever is listed when it arrives. register() needs AppConfig.application to be
 * set, and each call registers a new receiver, so calling it twice delivers every event twice.
 */
package com.talrira.commonsdk.base

import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.talrira.commonsdk.base.net.HeadsetListener
import com.orhanobut.logger.Logger

private val receivers: MutableList<HeadsetListener> = mutableListOf()

fun registerHeadsetListener(listener: HeadsetListener) {
    // The contains check stops one listener from being called twice for the same event.
    if (!receivers.contains(listener)) {
        receivers.add(listener)
    }
}

fun unregisterHeadsetListener(listener: HeadsetListener) {
    receivers.remove(listener)
}

fun register() {
    // 耳机插拔
    val headsetPlugFilter = IntentFilter()
    headsetPlugFilter.addAction(Intent.ACTION_HEADSET_PLUG)
    headsetPlugFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)

    AppConfig.application.registerReceiver(object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger.t("CommonReceiver").d("onReceive action:=" + intent?.action)
            when (intent?.action) {
                Intent.ACTION_HEADSET_PLUG -> {
                    // Wired plug state is 0 for unplugged and 1 for plugged; a missing extra
                    // defaults to 0 and so counts as a disconnect.
                    when (intent?.getIntExtra("state", 0)) {
                        0 -> dispatchDisconnected(receivers)
                        1 -> dispatchConnected(receivers)
                    }
                }
                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> {
                    // Intermediate states such as connecting or disconnecting fall through with no
                    // callback, and a missing extra gives -1, which matches neither branch.
                    when (intent?.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)) {
                        BluetoothProfile.STATE_CONNECTED -> dispatchConnected(receivers)
                        BluetoothProfile.STATE_DISCONNECTED -> dispatchDisconnected(receivers)
                    }
                }
            }
        }
    }, headsetPlugFilter)
}

private fun dispatchConnected(receivers: MutableList<HeadsetListener>?) {
    if (receivers != null) {
        for (r in receivers) {
            r.onHeadsetConnected()
        }
    }
}

private fun dispatchDisconnected(receivers: MutableList<HeadsetListener>?) {
    if (receivers != null) {
        for (r in receivers) {
            r.onHeadsetDisconnected()
        }
    }
}
