/*
 * Copies intent extras into a MainActivity's fields through ARouter's ISyringe hook, keeping each
 * field's current value when its extra is absent.
 */
package com.talrira.mxbaking

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // A null target fails at the !! below. Each current field value serves as the default, so
        // MainActivity's declared defaults survive a missing extra.
        val target = `object` as MainActivity?
        target!!.mCurrentIndex =
            target.getIntent().getIntExtra("index", target.mCurrentIndex)
        target.forceOffline =
            target.getIntent().getBooleanExtra("forceOffline", target.forceOffline)
    }
}
