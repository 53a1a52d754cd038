/*
 * Reports whether the default adapter has the headset profile connected; a device without an
 * adapter reports false.
 */
package com.talrira.commonsdk.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile

object BluetoothHelper {
    /**
     * Whether a Bluetooth headset is connected now.
     */
    fun isConnected(): Boolean {
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return false
        return adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
    }
}
