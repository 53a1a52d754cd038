/*
 * Fills the autowired post field of an AssignHomeWorkFragment from its arguments bundle, reading
 * the Parcelable stored under the key "post".
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

open class `AssignHomeWorkFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as AssignHomeWorkFragment
        // The fragment's arguments must be set before inject runs, and post stays null if the
        // bundle has no "post" entry.
        substitute.post = substitute.arguments!!.getParcelable("post")
    }
}
