/*
 * Fills VipLessonListFragment's fromTab and categoryId from its arguments bundle, which must not
 * be null because it is read with !!.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VipLessonListFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as VipLessonListFragment
        // A missing key keeps the field's default: not from the tab, all categories (-1).
        substitute.fromTab = substitute.arguments!!.getBoolean("fromTab", substitute.fromTab)
        // categoryId is read as a Long, so a value stored in the bundle as an Int is not found and
        // the field's default stays.
        substitute.categoryId = substitute.arguments!!.getLong("categoryId", substitute.categoryId)
    }
}
