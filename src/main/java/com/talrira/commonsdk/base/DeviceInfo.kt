/*
 * Supplies device and app identity strings, caching the model and app version in memory after the
 * first non-blank lookup. When a value can't be found, it returns an empty string.
 */
package com.talrira.commonsdk.base

import android.content.pm.PackageInfo
import android.os.Build
import com.talrira.commonsdk.utils.BaseSPTools
import com.orhanobut.logger.Logger
import org.apache.commons.lang3.StringUtils

/**
 *
 * <pre>
 *     desc   : 设备信息
 * </pre>
 *
 */
object DeviceInfo {

    private var deviceModel: String? = null

    private var appVersion: String? = null

    var sentOnce: Boolean = false

    fun getManufacturer(): String {
        return Build.MANUFACTURER ?: ""
    }

    /**
     * Asks the package manager about the application's own package. A lookup failure or a blank
     * versionName logs an error and yields an empty string, which getAppVersion then retries on
     * its next call.
     */
    private fun loadAppVersion(): String? {
        if (StringUtils.isBlank(appVersion)) {
            val info: PackageInfo
            try {
                info = AppConfig.application.packageManager.getPackageInfo(AppConfig.application.packageName, 0)
            } catch (e: Exception) {
                Logger.t("Device").e("getAppVersion NameNotFoundException !!!")
                return ""
            }
            appVersion = info.versionName
        }
        if (StringUtils.isBlank(appVersion)) {
            Logger.t("Device").e("!!!!!!!!!!AppVersion is null !!!!!!!!!!!!")
            return ""
        }
        return appVersion ?: ""
    }

    /**
     * Prefers the model saved in preferences and saves Build.MODEL there only when none is stored,
     * so the first recorded value is kept across launches.
     */
    private fun loadDeviceModel(): String? {
        var deviceModel = BaseSPTools.Device.deviceModel
        if (StringUtils.isEmpty(deviceModel)) {
            deviceModel = Build.MODEL
            BaseSPTools.Device.deviceModel = deviceModel
        }
        return deviceModel
    }

    fun getDeviceModel(): String {
        if (deviceModel.isNullOrBlank()) {
            deviceModel = loadDeviceModel()
        }
        return deviceModel ?: ""
    }

    fun getAppVersion(): String {
        if (appVersion.isNullOrBlank()) {
            appVersion = loadAppVersion()
        }
        return appVersion ?: ""
    }

    fun getOsVersion(): String {
        return Build.VERSION.RELEASE ?: ""
    }

    fun getPlatformCode(): String {
        return "6"
    }

    fun getPlatformName(): String {
        return "android"
    }
}
