/*
 * Fills a SettingFragment's injected fields: inject casts the target to SettingFragment, reads
 * autoCheckUpdate from its arguments and looks up the IShare service through ARouter.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.commonservice.share.IShare

class `SettingFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val fragment = target as SettingFragment
        // getArguments() is asserted non-null, so injecting into a fragment created without a
        // Bundle throws; a Bundle without the key gives false.
        fragment.autoCheckUpdate = fragment.getArguments()!!.getBoolean("autoCheckUpdate")
        fragment.share = ARouter.getInstance().navigation(
            IShare::class.java
        )
    }
}
