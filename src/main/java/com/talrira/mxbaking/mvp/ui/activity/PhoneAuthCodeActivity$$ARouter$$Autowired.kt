/*
 * Copies the launching intent's "extra_string" string extra into PhoneAuthCodeActivity.mPhoneNum
 * when ARouter injects that activity; a target of any other type, or null, makes the cast throw.
 */
package com.talrira.mxbaking.mvp.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PhoneAuthCodeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PhoneAuthCodeActivity
        // A missing extra leaves mPhoneNum null.
        substitute.mPhoneNum = substitute.intent.getStringExtra("extra_string")
    }
}
