/*
 * Hosts InspirationStreamFragment and passes it the launching intent's extras. Window setup keeps
 * the screen on and may mark the window secure. It also makes the status bar translucent. Going
 * back plays a fade-out exit animation.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.os.Bundle
import android.os.StrictMode
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.commonsdk.base.AppConfig
import com.gyf.immersionbar.ImmersionBar
import com.talrira.commonservice.utils.AmountUtils
import com.talrira.log.R
import com.talrira.mxbaking.mvp.ui.fragment.InspirationStreamFragment

/**
 * 功能描述: 动态流页
 */
@Route(path = "/Main/InspirationStreamActivity")
class InspirationStreamActivity : BaseFragmentActivity() {
    override fun getWindowColorRes(): Int = R.color.c_111420

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Runs after the base initData, so this false replaces whatever value the base class gave
        // mImmersionFit.
        mImmersionFit = false
    }

    override fun initImmersionBar(bar: ImmersionBar) {
        // Passing the same flag as both value and mask turns on keep-screen-on and leaves the
        // other window flags as they are.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // This runs only when logging is off and AmountUtils reports secure mode. FLAG_SECURE then
        // blocks screenshots, and the calling thread's StrictMode policy is set to permit
        // everything.
        if (!AppConfig.isLogEnabled && AmountUtils.isSecureMode()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        }
        setTranslucentStatus(true)
    }

    override fun newInstanceFragment(): Fragment {
        return InspirationStreamFragment.newInstance(intent?.extras)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so that it applies to the transition that finish starts: no enter
        // animation and a fade-out exit.
        overridePendingTransition(0, R.anim.act_fade_exit)
    }
}
