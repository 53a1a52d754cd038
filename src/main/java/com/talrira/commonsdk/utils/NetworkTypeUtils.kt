/*
 * getNetworkInfo fetches the active NetworkInfo, and getWebType turns it into a short label,
 * taking the cellular generation from the subtype.
 */
package com.talrira.commonsdk.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

/**
 * The network the device is on, as the statistics report it.
 */
object NetworkTypeUtils {
    /**
     * Returns null when the service is not a ConnectivityManager or when no network is active.
     */
    @JvmStatic
    fun getNetworkInfo(context: Context): NetworkInfo? =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo

    /**
     * "wifi", "2g", "3g", "4g", "5g", "mobile" for another cellular type, "" without a connection.
     */
    @JvmStatic
    fun getWebType(info: NetworkInfo?): String {
        if (info == null || !info.isConnected) return ""
        if (info.type == ConnectivityManager.TYPE_WIFI) return "wifi"
        // A connected network that is neither Wi-Fi nor cellular also gives an empty string, the
        // same as no connection.
        if (info.type != ConnectivityManager.TYPE_MOBILE) return ""
        // For example, LTE gives "4g", while any subtype not listed here falls through to
        // "mobile".
        return when (info.subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> "2g"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> "3g"
            TelephonyManager.NETWORK_TYPE_LTE -> "4g"
            TelephonyManager.NETWORK_TYPE_NR -> "5g"
            else -> "mobile"
        }
    }
}
