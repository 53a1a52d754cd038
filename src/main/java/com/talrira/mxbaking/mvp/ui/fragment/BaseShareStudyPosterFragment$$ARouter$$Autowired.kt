/*
 * Fills the fragment's programId and posterType from its arguments Bundle, and sets share to the
 * IShare service that ARouter looks up.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.commonservice.share.IShare

// ARouter finds this class by its name to fill the fragment's @Autowired fields
class `BaseShareStudyPosterFragment$$ARouter$$Autowired` : ISyringe {
    private lateinit var serializationService: SerializationService
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as BaseShareStudyPosterFragment
        // A missing key reads as 0, but a fragment with no arguments Bundle makes the !! throw.
        substitute.programId = substitute.arguments?.getLong("programId")!!
        substitute.posterType = substitute.arguments?.getInt("posterType")!!
        substitute.share = ARouter.getInstance().navigation(IShare::class.java)
    }
}
