/*
 * Fills PhoneLoginActivity's forceOffline from the launching intent's "forceOffline" boolean extra
 * when ARouter injects the screen.
 */
package com.talrira.mxbaking.mvp.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PhoneLoginActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = (target as PhoneLoginActivity)

        // The field's current value is the default, so a missing extra leaves it unchanged.
        substitute.forceOffline = substitute.getIntent().getBooleanExtra("forceOffline", substitute.forceOffline)
    }
}
