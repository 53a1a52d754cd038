/*
 * Builds one tracked event at construction. The superclass init stamps mCreateTime first.
 * buildCommonParam then fills mParamMap with device, app, user and session values, and
 * buildEventParam fills mEventParamMap with the time, the event id and any extras from
 * buildExtraBlock. The event map is also added to mJsonParamMap, so a single log builds a URL
 * carrying a one-entry j array, and MxBatchLog can lift these maps into a batch.
 */
package com.talrira.log.statistic.mxlog

import com.leon.channel.helper.ChannelReaderUtil
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.base.DeviceInfo
import com.talrira.commonservice.base.User
import com.talrira.commonservice.utils.AppDeviceId
import com.talrira.log.statistic.MxStatisticManager

import java.io.Serializable

import kotlin.jvm.JvmOverloads

data class MxSingleLog @JvmOverloads constructor(
    var mEventId: String = "",
    val buildExtraBlock: (MutableMap<String, Any>) -> Unit = {}
) : AbsMxLog(), Serializable {

    // Both maps are declared above the init block, so they are initialized before buildEventParam
    // uses them.
    var mEventParamMap: MutableMap<String, Any> = mutableMapOf()

    private val mExtraParamMap: MutableMap<String, Any> = mutableMapOf()

    init {
        buildCommonParam()
        buildEventParam()
    }

    private fun buildCommonParam() {
        with(mParamMap) {
            put("pl", DeviceInfo.getPlatformCode())
            put("u", AppDeviceId.getAppDeviceId())
            put("v", DeviceInfo.getAppVersion())
            // Falls back to "talrira" when the channel lookup returns null or blank.
            put("cd", ChannelReaderUtil.getChannel(AppConfig.getApplication().applicationContext).let {
                if (it.isNullOrBlank()) {
                    "talrira"
                } else {
                    it
                }
            })
            put("sv", DeviceInfo.getOsVersion())
            put("mf", DeviceInfo.getManufacturer())
            put("mv", DeviceInfo.getDeviceModel())
            put("pp", User.passport)
            put("wt", MxStatisticManager.getNetworkWebType())
            put("auid", MxStatisticManager.getLifeUUID())
            put("mi", "")
        }
    }

    private fun buildEventParam() {
        with(mEventParamMap) {
            put("ct", mCreateTime)
            put("a", mEventId)
            // The block receives an empty map; whatever it adds is nested under "e", and nothing
            // is written when it adds nothing.
            buildExtraBlock(mExtraParamMap)
            if (mExtraParamMap.isNotEmpty()) put("e", mExtraParamMap)
        }
        mJsonParamMap.add(mEventParamMap)
    }

    override val idsForDB get() = arrayOf(id)


    override fun toString(): String {
        return "MxSingleLog(id='$id', mParamMap=$mParamMap, mJsonParamMap=$mJsonParamMap, mCreateTime='$mCreateTime', mReportType='$mReportType', isNeedRealTimeReport=$isNeedRealTimeReport)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MxSingleLog) return false

        // Equality and hashCode use only the event id and the block, so two logs with different
        // ids, times or parameters can compare equal.
        if (mEventId != other.mEventId) return false
        if (buildExtraBlock != other.buildExtraBlock) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mEventId.hashCode()
        result = 31 * result + buildExtraBlock.hashCode()
        return result
    }
}
