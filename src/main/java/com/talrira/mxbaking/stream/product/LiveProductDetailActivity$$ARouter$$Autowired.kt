/*
 * Copies intent extras into a LiveProductDetailActivity's programId, liveId, learnId, stageId and
 * openNote fields, and looks up its IShare service through ARouter. Each get...Extra call passes
 * the field's current value as the default, so a missing extra leaves the declared initial value
 * in place.
 */
package com.talrira.mxbaking.stream.product

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.commonservice.share.IShare

class `LiveProductDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java)
        // inject must be given a LiveProductDetailActivity; any other object makes this cast throw
        // ClassCastException.
        val target: LiveProductDetailActivity = `object` as LiveProductDetailActivity
        target.programId = target.getIntent().getLongExtra("programId", target.programId)
        target.liveId = target.getIntent().getLongExtra("liveId", target.liveId)
        target.learnId = target.getIntent().getLongExtra("learnId", target.learnId)
        target.stageId = target.getIntent().getLongExtra("stageId", target.stageId)
        target.openNote = target.getIntent().getBooleanExtra("openNote", target.openNote)
        target.share = ARouter.getInstance().navigation(IShare::class.java)
    }
}
