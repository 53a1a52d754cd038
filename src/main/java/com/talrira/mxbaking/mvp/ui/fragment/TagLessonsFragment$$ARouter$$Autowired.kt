/*
 * Fills TagLessonsFragment.tag with the Parcelable stored under "tag" in its arguments; null
 * arguments throw, and a missing key leaves tag null.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TagLessonsFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val fragment = target as TagLessonsFragment
        fragment.tag = fragment.getArguments()!!.getParcelable("tag")
    }
}
