/*
 * Sets the target ClassGroupSelectFragment's stageId from its arguments Bundle under the key
 * "stageId", keeping the field's current value when the key is absent.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

class `ClassGroupSelectFragment$$ARouter$$Autowired` : ISyringe {

	private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ClassGroupSelectFragment
        // The !! requires the fragment to have an arguments Bundle before inject runs.
        substitute.stageId = substitute.arguments!!.getLong("stageId", substitute.stageId)
    }
}
