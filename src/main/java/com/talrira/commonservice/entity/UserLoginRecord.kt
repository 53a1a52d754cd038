/*
 * A login-history entry whose helpers build labelled address and device strings for display.
 */
package com.talrira.commonservice.entity

import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class UserLoginRecord(
    var city: String? = null,
    var id: Long? = null,
    var ip: String? = null,
    var lat: Float? = null,
    var lng: Float? = null,
    var mfo: String? = null,
    var mfov: String? = null,
    var passport: String? = null,
    var plat: Int? = null,
    var province: String? = null,
    var sver: String? = null,
    var sys: String? = null,
    var uid: String? = null
) {
    fun getCityStr(): String {
        // Two null fields also count as equal and produce just the label.
        return if (this.province == this.city)
            "地址："+ this.province.orEmpty()
        else
            "地址："+ province.orEmpty() + city.orEmpty()
    }

    fun getDeviceStr(): String {
        // plat 5 or 6 maps to Android, 1 or 3 to iOs, 18 to Web, and anything else, including
        // null, to the fallback.
        var ocs = when (plat) {
            5, 6 -> "Android"
            1, 3 -> "iOs"
            18 -> "Web"
            else -> "未知"
        }
        // mfov is used unless null or blank. Otherwise mfo is used, even if it is null.
        var deviceName = if (mfov.isNullOrBlank()) mfo else mfov
        return "设备：" + deviceName.stringOrDefault("未知") +"" +"(" + ocs + sys.stringOrDefault("未知") + ")/" + "" + sver.stringOrDefault("未知")
    }
}
