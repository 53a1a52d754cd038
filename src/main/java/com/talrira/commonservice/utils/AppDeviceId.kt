package com.talrira.commonservice.utils

import com.talrira.commonsdk.utils.BaseSPTools
import java.util.UUID

/**
 * The id this install reports itself under: made once, then kept in the device store.
 */
object AppDeviceId {
    @JvmStatic
    fun getAppDeviceId(): String {
        val saved = BaseSPTools.Device.deviceId
        // A blank stored value counts as unsaved and is replaced by a new UUID.
        if (!saved.isNullOrBlank()) return saved
        return UUID.randomUUID().toString().also { BaseSPTools.Device.deviceId = it }
    }
}
