/*
 * Groups nullable settings into the nested singletons Config, App and Device, with each property
 * delegated to create and given a default value or a class. Reads and writes of these properties
 * go through that delegate. Some entries pass cache = true, and Device.location also passes an
 * expireTime of 5 * 60 * 1000 = 300000 ms.
 */
package com.talrira.commonsdk.utils

import android.annotation.SuppressLint
import android.location.Location

import androidx.annotation.Keep

import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.base.entity.ServerSettingData

@Keep
@SuppressLint("ApplySharedPref")
open class BaseSPTools {

    @Keep
    object Config {
        /**
         * 是否显示log,默认 AppConfig.isDebug
         */
        var showLog: Boolean? by create(AppConfig.isDebug)

        /**
         * 是否是debug环境
         * @see [AppConfig.isLogEnabled]
         */
        var debugEvn: Boolean? by create(AppConfig.isLogEnabled)

        //压缩后的文件路径保存
        var optimizeStoragePath: String? by create("")

        /**
         * Passes only clazz and cache = true, with no default value, unlike the other entries.
         */
        var serverSettingData: ServerSettingData? by create(clazz = ServerSettingData::class.java, cache = true)

    }

    @Keep
    object App {
        var firstInstall: Boolean? by create(true)

        var audioMsgSpeakerOn: Boolean? by create(true, cache = true)
    }

    @Keep
    object Device {
        //系统键盘的高度
        var keyBoardHeight: Int? by create(787)

        var uid: String? by create("")

        var gid: String? by create("")

        var deviceId: String? by create("")

        var deviceModel: String? by create("")

        var phoneNum: String? by create("")

        // 缓存 5 分钟后过期
        var location: Location? by create(Location("gps"), cache = true, expireTime = 5 * 60 * 1000L)

        /**
         * Defaults to 0L and is cached like location, but passes no expireTime.
         */
        var lastGetLocationTime: Long? by create(0L, cache = true)

        var deviceName: String? by create("", cache = true)
    }
}
