/*
 * Copies type, index and cId from an InspirationStreamFragment's arguments bundle into its fields
 * once inject runs. It throws if the bundle is null, and absent keys read as zero.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `InspirationStreamFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as InspirationStreamFragment
        substitute.type = substitute.getArguments()!!.getInt("type")
        substitute.index = substitute.getArguments()!!.getInt("index")
        substitute.cId = substitute.getArguments()!!.getLong("cId")

    }
}
