/*
 * Shows a password-gated panel that switches stored log and network settings and then restarts the
 * app. At first only the password entry is visible. A matching password swaps it for the switch
 * buttons. Each switch writes a BaseSPTools.Config value and updates its label. It then logs out,
 * clears user data and relaunches after a delay.
 */
package com.talrira.mxbaking.mvp.ui.activity

import com.talrira.commonres.NullActPresenter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.talrira.commonres.ui.MxBaseActivity
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.extend.runDelayed
import com.talrira.commonsdk.utils.BaseSPTools
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.manage.UserManager

class LogAndNetControlActivity : MxBaseActivity<NullActPresenter>() {
    override fun getContentViewId(): Int {
        return R.layout.activity_log_net_controller
    }

    /**
     * The one-second delay starts only in the logout callback, so user data is cleared and the app
     * relaunched only after logout has reported back.
     */
    private fun relaunch() {
        ToastUtils.showSuccess("操作成功，即将重启！")
        UserManager.postUserLogout {
            runDelayed(1000) {
                UserManager.clear()
                AppUtils.relaunchApp(true) // 重启
            }
        }
    }

    /**
     * The label offers the opposite of the current state: true means logs are shown, so the text
     * offers to hide them.
     */
    private fun updateLogView(isShow:Boolean = false) {
        findViewById<TextView>(R.id.tv_log).text = if (isShow) "隐藏日志" else "显示日志"
    }

    private fun updateNetView(isDebug:Boolean = false) {
        findViewById<TextView>(R.id.tv_net).text = if (isDebug) "切换到线上网络环境" else "切换到测试网络环境"
    }

    /**
     * The two containers are always opposite: either the password input is visible and the
     * switches are gone, or the reverse.
     */
    private fun updatePanelStatus(isShowPasswordView: Boolean = true) {
        findViewById<LinearLayout>(R.id.ll_password_container).visibility = if (isShowPasswordView) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_switch_button_container).visibility = if (isShowPasswordView) View.GONE else View.VISIBLE
    }

    override fun initListener() {
        super.initListener()
        findViewById<Button>(R.id.btn_commit_password).setOnClickListener {
            // Empty or blank input is ignored with no error toast.
            if (findViewById<EditText>(R.id.et_password).text.isNullOrBlank()) return@setOnClickListener
            // Needs an exact string match with DEFAULT_PASSWORD. On a match the keyboard is hidden
            // before the switch buttons appear.
            if (DEFAULT_PASSWORD == findViewById<EditText>(R.id.et_password).text.toString()) {
                KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_password))
                updatePanelStatus(false)
            } else {
                ToastUtils.showError("密码错误！")
            }
        }

        findViewById<TextView>(R.id.tv_log).setOnClickListener {
            // Stores the inverse of AppConfig.isDebug in showLog. AppConfig.isDebug itself is left
            // unchanged in memory here.
            BaseSPTools.Config.showLog = !AppConfig.isDebug
            updateLogView(!AppConfig.isDebug)
            relaunch()
        }

        findViewById<TextView>(R.id.tv_net).setOnClickListener {
            // debugEvn gets the inverse of AppConfig.isLogEnabled, and the in-memory flag is not
            // changed.
            BaseSPTools.Config.debugEvn = !AppConfig.isLogEnabled
            updateNetView(!AppConfig.isLogEnabled)
            relaunch()
        }

        findViewById<TextView>(R.id.tv_reset).setOnClickListener {
            // Both in-memory flags are cleared first, so the stored values and labels below are
            // all false.
            AppConfig.isLogEnabled = false
            AppConfig.isDebug = false
            BaseSPTools.Config.debugEvn = AppConfig.isLogEnabled
            BaseSPTools.Config.showLog = AppConfig.isDebug
            updateLogView(AppConfig.isDebug)
            updateNetView(AppConfig.isLogEnabled)
            relaunch()
        }
    }

    override fun initViews() {
        super.initViews()
        updatePanelStatus(true)
        updateLogView(AppConfig.isDebug)
        updateNetView(AppConfig.isLogEnabled)
    }

    companion object {
        const val DEFAULT_PASSWORD = "<DEBUG_PANEL_PASSWORD>"
    }
}
