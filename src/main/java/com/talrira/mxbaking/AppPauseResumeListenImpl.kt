/*
 * Singleton that reacts to the app moving between foreground and background and to network
 * changes. Each switch reports a behavior event and a log code, but only once DeviceInfo.sentOnce
 * is set. Going to background also posts a user refresh. onAppCreate must run for the network
 * callbacks to arrive, because it registers the shared network listener and adds this object as a
 * watcher.
 */
package com.talrira.mxbaking

import android.app.Activity
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.talrira.commonres.util.listen.SimpleActivityLifecycleCallbacks
import com.talrira.commonsdk.base.DeviceInfo
import com.talrira.commonsdk.base.NetworkMonitor
import com.talrira.commonsdk.base.ServerSettingManager
import com.talrira.commonsdk.base.net.NetworkChangeWatcher
import com.talrira.commonsdk.utils.logDebug
import com.talrira.commonservice.SP
import com.talrira.log.statistic.MxStatisticManager
import com.talrira.log.statistic.util.BehaviorEventUtil
import com.talrira.mxbaking.manage.UserManager

object AppPauseResumeListenImpl : SimpleActivityLifecycleCallbacks(), Utils.OnAppStatusChangedListener,
    NetworkChangeWatcher {
    const val TAG = "AppPauseResumeListenImpl"

    var referedOfflinePush = false

    override fun onBackground(activity: Activity) {
        logDebug("应用切到后台")

        if (DeviceInfo.sentOnce) {
            BehaviorEventUtil.report1003()
            MxStatisticManager.sendMxLogInDatabase("301")
        }

        UserManager.postUserRefresh(false)
    }

    override fun onForeground(activity: Activity) {
        logDebug("应用切到前台")

        if (DeviceInfo.sentOnce) {
            BehaviorEventUtil.report1002()
            MxStatisticManager.sendMxLogInDatabase("401")
        }

        // The comparison with true treats a null consent value the same as not agreed, so no
        // server settings are fetched before consent is stored.
        if (SP.Privacy.hasAgreedPrivacyPolicy == true) {
            ServerSettingManager.updateFromServer()
        }
    }

    fun onAppCreate() {
        logDebug("onAppCreate")
        if (SP.Privacy.hasAgreedPrivacyPolicy == true) {
            ServerSettingManager.updateFromServer()
        }
        // The utility listener feeds NetworkMonitor, which in turn calls this watcher, so both
        // registrations are needed for onNetChangeTo* to fire.
        NetworkUtils.registerNetworkStatusChangedListener(NetworkMonitor.networkListener)
        NetworkMonitor.addWatcher(this)
    }

    /**
     * A refresh happens only when coming back from no network. Switching directly between Wi-Fi
     * and mobile does not refresh.
     */
    override fun onNetChangeToWifi(fromNoNet: Boolean) {
        if (fromNoNet) {
            UserManager.postUserRefresh()
        }
    }

    override fun onNetChangeToMobile(fromNoNet: Boolean) {
        if (fromNoNet) {
            UserManager.postUserRefresh()
        }
    }

    override fun onNetDisconnected() {
    }
}
