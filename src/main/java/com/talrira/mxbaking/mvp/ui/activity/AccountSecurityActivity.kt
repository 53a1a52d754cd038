/*
 * Shows a fixed layout with one action. A throttled tap on the cancellation entry navigates by
 * route path to the account-destroy screen, using this activity as the navigation context.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.commonres.NullActPresenter
import com.talrira.commonres.ui.MxBaseActivity
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R

/**
 * 账号与安全: opened from the settings page; leads to account cancellation.
 */
class AccountSecurityActivity : MxBaseActivity<NullActPresenter>() {

    override fun getContentViewId(): Int = R.layout.activity_account_security

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.tv_delete_account).setOnThrottleClickListener {
            // The path is a plain string, so it must match the target activity's @Route path
            // character for character.
            ARouter.getInstance().build("/Main/AccountDestoryActivity").navigation(this)
        }
    }
}
