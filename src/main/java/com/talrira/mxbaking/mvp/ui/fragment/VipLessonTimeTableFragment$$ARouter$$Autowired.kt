/*
 * Copies the "index" int from a VipLessonTimeTableFragment's argument bundle into its index field
 * when ARouter injection runs.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VipLessonTimeTableFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation<SerializationService>(
            SerializationService::class.java
        )
        val substitute: VipLessonTimeTableFragment = `object` as VipLessonTimeTableFragment
        // Arguments must already be set or the !! throws; a missing "index" key yields 0 from
        // getInt.
        substitute.index = substitute.arguments!!.getInt("index")
    }
}
