/*
 * A static layout with two throttled entries. Each one opens the shared web-view screen with a
 * title from string resources and a URL from h5URL, passing false as the last argument.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.view.View
import com.talrira.commonres.NullActPresenter
import com.talrira.commonres.ui.MxBaseActivity
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.base.h5URL
import com.talrira.commonservice.router.jumpWebViewActivity
import com.talrira.mxbaking.R

/**
 * 隐私与安全: opened from the settings page; shows the user agreement and the privacy policy.
 */
class PrivacySecurityActivity : MxBaseActivity<NullActPresenter>() {

    override fun getContentViewId(): Int = R.layout.activity_privacy_security

    override fun initListener() {
        super.initListener()
        // The title is resolved with getString when the tap happens, not when the screen is
        // created.
        findViewById<View>(R.id.tv_privacy_agreement).setOnThrottleClickListener {
            jumpWebViewActivity(this, getString(R.string.tv_user_rules), h5URL.getAgreementUrl(), false)
        }
        findViewById<View>(R.id.tv_privacy_link).setOnThrottleClickListener {
            jumpWebViewActivity(this, getString(R.string.tv_user_privacy), h5URL.getPrivacyUrl(), false)
        }
    }
}
