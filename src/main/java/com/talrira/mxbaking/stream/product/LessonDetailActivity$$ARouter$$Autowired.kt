/*
 * Fills a LessonDetailActivity's routed fields from the intent that launched it and looks up two
 * services through ARouter, so it must run before the activity reads those fields. Numeric and
 * boolean extras fall back to the field's current value when missing, but pageFrom becomes null.
 */
package com.talrira.mxbaking.stream.product

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.commonservice.share.IShare

class `LessonDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(instance: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val target = instance as LessonDetailActivity

        target.lessonId = target.getIntent().getLongExtra("lessonId", target.lessonId)
        target.courseId = target.getIntent().getLongExtra("courseId", target.courseId)
        target.isFree = target.getIntent().getBooleanExtra("isFree", target.isFree)
        target.pageFrom = target.getIntent().getStringExtra("pageFrom")
        target.openNote = target.getIntent().getBooleanExtra("openNote", target.openNote)
        // share comes from ARouter's service lookup, not from the intent.
        target.share = ARouter.getInstance().navigation(IShare::class.java)
    }
}
