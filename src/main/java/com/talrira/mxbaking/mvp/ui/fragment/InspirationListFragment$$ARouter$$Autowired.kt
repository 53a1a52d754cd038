/*
 * Copies the "categoryId" long from the target fragment's arguments into its categoryId field when
 * ARouter injection runs, keeping the field's current value when the key is absent.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `InspirationListFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as InspirationListFragment
        // Requires arguments to be set, since a null Bundle throws here.
        substitute.categoryId = substitute.arguments!!.getLong("categoryId", substitute.categoryId)
    }
}
