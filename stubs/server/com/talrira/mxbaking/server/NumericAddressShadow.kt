/*
 * Stands in for Android's numeric-address check (libcore InetAddressUtils) under Robolectric, whose own
 * shadow resolves any host name and so calls every name an IP. Only IP literals count as numeric here, as on
 * a device, so the OSS client addresses the server's upload host by name (robolectric.properties names it).
 */
package com.talrira.mxbaking.server

import com.google.common.net.InetAddresses
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.InetAddress

@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
class NumericAddressShadow {
    companion object {
        @JvmStatic
        @Implementation
        fun parseNumericAddressNoThrow(address: String?): InetAddress? =
            address?.takeIf { InetAddresses.isInetAddress(it) }?.let { InetAddress.getByName(it) }
    }
}
