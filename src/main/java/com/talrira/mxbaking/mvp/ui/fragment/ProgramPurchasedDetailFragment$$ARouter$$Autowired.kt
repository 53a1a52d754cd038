/*
 * Fills the @Autowired fields of a ProgramPurchasedDetailFragment passed to inject. The id comes
 * from the fragment's arguments, and the IShare service is looked up through ARouter.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.commonservice.share.IShare

class `ProgramPurchasedDetailFragment$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as ProgramPurchasedDetailFragment
        // The !! throws when the fragment has no arguments. A Bundle without an "id" key yields 0
        // here.
        substitute.id = substitute.arguments?.getLong("id")!!
        substitute.share = ARouter.getInstance().navigation(IShare::class.java)
    }
}
