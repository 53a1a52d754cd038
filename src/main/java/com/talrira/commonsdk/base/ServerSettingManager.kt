/*
 * Holds server-provided settings in memory, taking them from BaseSPTools storage or fetching them
 * through CommonApi. updateIfNeeded uses the stored copy when there is one and calls
 * updateFromServer only when none is stored. updateFromServer fetches only when the device is
 * connected, no fetch is already in flight and the refresh interval since the last success has
 * passed. A successful fetch writes the data to storage and to the in-memory cache. The getters
 * read the cache and fall back to defaults when it, or the section they need, is missing.
 */
package com.talrira.commonsdk.base

import com.blankj.utilcode.util.NetworkUtils
import com.talrira.commonsdk.base.entity.ServerSettingData
import com.talrira.commonsdk.base.net.CommonApi
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.utils.BaseSPTools
import com.orhanobut.logger.Logger
import java.util.concurrent.atomic.AtomicBoolean
import org.apache.commons.lang3.StringUtils

/**
 * 配置信息拉取
 */
object ServerSettingManager {

    private val TAG: String = ServerSettingManager::class.java.simpleName

    /**
     * Stays null until a stored or fetched copy is cached, and a null input never clears it.
     */
    private var cachedSettings: ServerSettingData? = null

    private val updating: AtomicBoolean = AtomicBoolean(false)

    /**
     * Starts at 0, so the first isUpdateDue check always passes.
     */
    private var lastUpdateTime: Long = 0

    fun getUaLength(): Int {
        // The literal 20 applies only when the log section is absent. When the section is present
        // but ua_len is null, the value comes from intOrDefault instead.
        return if (cachedSettings?.log != null) cachedSettings?.log?.ua_len.intOrDefault() else 20
    }

    fun getOfLength(): Int {
        return if (cachedSettings?.log != null) cachedSettings?.log?.of_len.intOrDefault() else 20
    }

    fun getPublicQrUrl(): String {
        try {
            val publicQrUrl = cachedSettings?.system?.public_QR_url
            if (StringUtils.isNotEmpty(publicQrUrl)) {
                return publicQrUrl.stringOrDefault()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Used when the cached URL is null or empty, or when reading it threw.
        return "http://pic.example/public_qr.jpg"
    }

    fun getPublicName(): String? {
        return cachedSettings?.system?.public_name
    }

    fun isLogOpen(): Boolean {
        // Logging counts as on unless a log section exists with open set to anything other than 1,
        // so having no settings means on.
        return if (cachedSettings?.log != null && cachedSettings?.log?.open != 1) {
            false
        } else true
    }

    fun getCachedSettings(): ServerSettingData? {
        return cachedSettings
    }

    fun updateIfNeeded() {
        //先获取本地配置
        if (!loadFromLocal()) {
            //本地未获取有效数据,拉取服务器信息
            updateFromServer()
        }
    }

    private fun loadFromLocal(): Boolean {
        // Any non-null stored value counts as valid, and its fields are not checked.
        val data: ServerSettingData? = BaseSPTools.Config.serverSettingData
        if (data != null) {
            Logger.d("${TAG}updateDataFromLocal()")
            cacheData(data)
        }
        return data != null
    }

    @Synchronized
    private fun cacheData(data: ServerSettingData?) {
        if (data != null) {
            this.cachedSettings = data
        }
    }

    fun isUpdateDue(lastTime: Long): Boolean {
        // For example, on Wi-Fi a gap of 3 hours is 10,800,000 ms, which is more than 7,200,000,
        // so an update is due. On other connections the threshold is 12 hours.
        val interval = if (NetworkUtils.isWifiConnected()) {
            2 * 60 * 60 * 1000L
        } else {
            12 * 60 * 60 * 1000L
        }
        // Math.abs still counts the gap as elapsed time when the clock has moved backwards since
        // lastTime.
        return Math.abs(System.currentTimeMillis() - lastTime) > interval
    }

    /**
     * 更新配置信息
     */
    fun updateFromServer() {
        Logger.t(TAG).d("updateFromServer()")
        if (!NetworkUtils.isConnected()) {
            //无网络连接 直接返回
            return
        }
        if (!isUpdateDue(lastUpdateTime)) {
            Logger.t(TAG).d("updateFromServer() not need!")
            return
        }
        Logger.t(TAG).d("updateFromServer() start!")
        // compareAndSet lets only one fetch run at a time; a call made while a fetch is in flight
        // returns without doing anything.
        if (updating.compareAndSet(false, true)) {
            NET.getService(CommonApi::class.java)?.getServerSettings()?.apply {
                subscribeWithCallback(false) { ok, response, _ ->
                    if (ok) {
                        response?.data?.run {
                            BaseSPTools.Config.serverSettingData = this;
                            cacheData(this)
                        }
                        // Set only on success, so after a failure the next call is due straight
                        // away.
                        lastUpdateTime = System.currentTimeMillis()
                    }
                    // Cleared on failure as well as on success, so a later call can try again.
                    updating.set(false)
                }
            }
        }
    }
}
